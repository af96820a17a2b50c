/*
 * On each touch, flips the holder's touched flag to true and returns false, keeping the event
 * unconsumed for the view.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class TouchFlagMediaCase5 implements View.OnTouchListener {

    final NativeAdHolder owner;

    TouchFlagMediaCase5(NativeAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.touched = true;
        return false;
    }

}
