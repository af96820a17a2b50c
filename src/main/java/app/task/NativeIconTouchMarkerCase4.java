/*
 * Sets touched on the native provider whenever its view is touched, returning false so the event
 * propagates and the root filter lets it through.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class NativeIconTouchMarkerCase4 implements View.OnTouchListener {

    final BatmobiNativeAd outer;

    NativeIconTouchMarkerCase4(BatmobiNativeAd provider) {
        this.outer = provider;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.outer.touched = true;
        return false;
    }
}
