/*
 * Flags each touch on its view through the provider's touched field and returns false, so the
 * event continues on and NativeTouchFilter does not swallow it.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class NativeCtaTouchMarkerCase5 implements View.OnTouchListener {

    final BatmobiNativeAd outer;

    NativeCtaTouchMarkerCase5(BatmobiNativeAd provider) {
        this.outer = provider;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.outer.touched = true;
        return false;
    }
}
