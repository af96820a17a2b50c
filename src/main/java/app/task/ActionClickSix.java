/*
 * Forwards a tap on its view to the owner's clickAd, and ignores taps while no current ad is set.
 */
package app.task;

import android.view.View;

class ActionClickSix implements View.OnClickListener {

    final NativeAdManager owner;

    ActionClickSix(NativeAdManager self) {
        owner = self;
    }

    @Override
    public void onClick(View v) {
        if (owner.currentAd != null) {
            owner.clickAd(owner.currentAd);
        }
    }
}
