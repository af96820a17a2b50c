/*
 * Forwards a bound native ad's load, error and click events to the native holder's callback with
 * its current request; errors pass the code as a decimal string and null details.
 */
package app.task;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.entity.strategy.NativeAd;

class NativeAdDataCallback implements DuAdDataCallBack {

    final NativeAdHolder owner;

    NativeAdDataCallback(NativeAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
        owner.callback.onAdLoadSucceeded(owner.adRequest, owner);
    }

    @Override
    public void onAdError(AdError adError) {
        // An int code such as 3 is sent as the string "3".
        owner.callback.onAdError(owner.adRequest, adError.getErrorCode() + "", null);
    }

    @Override
    public void onAdClick() {
        owner.callback.onAdClicked(owner.adRequest);
    }


}
