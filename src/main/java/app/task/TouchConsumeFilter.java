package app.task;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeFilter implements View.OnTouchListener {

    final NativeAdHolder owner;

    TouchConsumeFilter(NativeAdHolder owner) {
        this.owner = owner;
    }

    // lets a touch through only if a child view flagged it first, otherwise consumes it
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.touched) {
            // The flag is cleared on each pass, so every later touch needs a child to flag it
            // again.
            owner.touched = false;
            return false;
        }
        return true;
    }

}
