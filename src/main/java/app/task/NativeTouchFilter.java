/*
 * Lets a touch on the native root layout through only if a marker listener set touched first. The
 * flag is then cleared, so it covers one event, and an unmarked touch is consumed by returning
 * true.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class NativeTouchFilter implements View.OnTouchListener {

    final BatmobiNativeAd outer;

    NativeTouchFilter(BatmobiNativeAd provider) {
        this.outer = provider;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean ret = false;
        if (this.outer.touched) {
            this.outer.touched = false;
        } else {
            ret = true;
        }
        return ret;
    }

}
