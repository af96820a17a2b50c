/*
 * Set on the icon view for click type 3; flags the adapter as clicked and returns false so the
 * touch is not consumed here.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class ClickFlagTouchListener10 implements View.OnTouchListener {
    final FacebookNativeAdapter adapter;

    ClickFlagTouchListener10(FacebookNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.clicked = true;
        return false;
    }
}
