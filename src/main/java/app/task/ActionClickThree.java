/*
 * Turns a tap on its view into a clickAd call on the owner, but only while the owner has a current
 * ad.
 */
package app.task;

import android.view.View;

class ActionClickThree implements View.OnClickListener {

    final NativeAdManager owner;

    ActionClickThree(NativeAdManager self) {
        owner = self;
    }

    @Override
    public void onClick(View v) {
        if (owner.currentAd != null) {
            owner.clickAd(owner.currentAd);
        }
    }
}
