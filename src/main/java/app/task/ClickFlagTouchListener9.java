/*
 * Set on the call-to-action view for click type 2; flags the adapter as clicked on each touch and
 * leaves it unconsumed.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class ClickFlagTouchListener9 implements View.OnTouchListener {
    final FacebookNativeAdapter adapter;

    ClickFlagTouchListener9(FacebookNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.clicked = true;
        return false;
    }
}
