/*
 * Records a touch on its view in the provider's touched flag and returns false, so
 * NativeTouchFilter passes the event rather than consuming it.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class NativeIconTouchMarkerCase5 implements View.OnTouchListener {

    final BatmobiNativeAd outer;

    NativeIconTouchMarkerCase5(BatmobiNativeAd provider) {
        this.outer = provider;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.outer.touched = true;
        return false;
    }
}
