/*
 * Sets the holder's touched flag on any touch and returns false, leaving the event unconsumed; the
 * root filter checks and clears that flag.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class TouchFlagCtaCase1 implements View.OnTouchListener {

    final NativeAdHolder owner;

    TouchFlagCtaCase1(NativeAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.touched = true;
        return false;
    }

}
