/*
 * Sets touchFlag on its NativeInterstitialAd for every touch, and returns false so the touched
 * view still handles the event.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

class TouchFlagListener implements View.OnTouchListener {
    final NativeInterstitialAd owner;

    TouchFlagListener(NativeInterstitialAd ad) {
        this.owner = ad;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.touchFlag = true;
        return false;
    }
}
