/*
 * Sets touched on the native provider for every touch on its view and returns false, so the root
 * filter passes the event instead of consuming it.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class NativeCtaTouchMarkerCase4 implements View.OnTouchListener {

    final BatmobiNativeAd outer;

    NativeCtaTouchMarkerCase4(BatmobiNativeAd provider) {
        this.outer = provider;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.outer.touched = true;
        return false;
    }
}
