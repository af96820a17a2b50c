/*
 * Forwards a tap on its view to the owner's clickAd; taps made while no current ad is set do
 * nothing.
 */
package app.task;

import android.view.View;

class ActionClickTwo implements View.OnClickListener {

    final NativeAdManager owner;

    ActionClickTwo(NativeAdManager self) {
        owner = self;
    }

    @Override
    public void onClick(View v) {
        if (owner.currentAd != null) {
            owner.clickAd(owner.currentAd);
        }
    }
}
