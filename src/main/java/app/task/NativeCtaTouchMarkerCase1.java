package app.task;

import android.view.MotionEvent;
import android.view.View;

/**
 * Marks a touch on a view the click style allows (the call-to-action, media, icon, title or
 * description) so the root filter passes it. Returns false so handling continues.
 */
class NativeCtaTouchMarkerCase1 implements View.OnTouchListener {

    final BatmobiNativeAd outer;

    NativeCtaTouchMarkerCase1(BatmobiNativeAd provider) {
        this.outer = provider;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.outer.touched = true;
        return false;
    }
}
