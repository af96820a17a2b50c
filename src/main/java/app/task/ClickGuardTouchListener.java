package app.task;

import android.view.MotionEvent;
import android.view.View;

class ClickGuardTouchListener implements View.OnTouchListener {
    final FacebookNativeAdapter adapter;

    ClickGuardTouchListener(FacebookNativeAdapter adapter) {
        this.adapter = adapter;
    }

    // Consumes touches on the root unless a permitted child view flagged the touch first.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (adapter.clicked) {
            // Reset here so each flagged touch lets only one pass-through happen.
            adapter.clicked = false;
            return false;
        } else {
            return true;
        }
    }
}
