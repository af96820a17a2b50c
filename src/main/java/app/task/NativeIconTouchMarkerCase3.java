/*
 * Marks each touch on its view by setting touched on the native provider and returns false,
 * letting NativeTouchFilter accept that event.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class NativeIconTouchMarkerCase3 implements View.OnTouchListener {

    final BatmobiNativeAd outer;

    NativeIconTouchMarkerCase3(BatmobiNativeAd provider) {
        this.outer = provider;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.outer.touched = true;
        return false;
    }
}
