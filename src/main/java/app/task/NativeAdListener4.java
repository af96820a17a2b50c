/*
 * Ends a native load for the holder: error and success both clear the loading flag so loadAd can
 * start again and report the outcome to the callback; clicks here are ignored.
 */
package app.task;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;

class NativeAdListener4 implements DuAdListener {

    final NativeAdHolder owner;

    NativeAdListener4(NativeAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onError(DuNativeAd duNativeAd, AdError adError) {
        owner.loading = false;
        owner.callback.onAdError(owner.adRequest, adError.getErrorCode() + "", null);
    }

    @Override
    public void onAdLoaded(DuNativeAd duNativeAd) {
        // Success is reported before loading is cleared, so code run inside the callback still
        // sees a load in progress.
        owner.callback.onAdLoadSucceeded(owner.adRequest, owner);
        owner.loading = false;
    }

    @Override
    public void onClick(DuNativeAd duNativeAd) {
        // ignore click event
    }
}
