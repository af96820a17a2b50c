/*
 * Turns a tap on its view into a clickAd call on the owner, but only while the owner has a current
 * ad.
 */
package app.task;

import android.view.View;

class ActionClickOne implements View.OnClickListener {

    final NativeAdManager owner;

    ActionClickOne(NativeAdManager self) {
        owner = self;
    }

    @Override
    public void onClick(View view) {
        if (owner.currentAd != null) {
            owner.clickAd(owner.currentAd);
        }
    }
}
