/*
 * Sets the native provider's touched flag on any touch of its view and returns false, so handling
 * continues and the root filter passes the event.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class NativeDescTouchMarker implements View.OnTouchListener {

    final BatmobiNativeAd outer;

    NativeDescTouchMarker(BatmobiNativeAd provider) {
        this.outer = provider;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.outer.touched = true;
        return false;
    }
}
