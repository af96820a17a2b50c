/*
 * On any touch, raises the holder's touched flag and returns false, so the event is not consumed
 * and normal handling continues.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class TouchFlagCtaCase3 implements View.OnTouchListener {

    final NativeAdHolder owner;

    TouchFlagCtaCase3(NativeAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.touched = true;
        return false;
    }

}
