/*
 * On every touch, sets touched on the holder to true and returns false, so the event remains
 * unconsumed for later handling.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class TouchFlagIconCase4 implements View.OnTouchListener {

    final NativeAdHolder owner;

    TouchFlagIconCase4(NativeAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.touched = true;
        return false;
    }

}
