package app.task;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;

class BannerAdListener2 implements DuAdListener {

    final BannerNativeAdHolder owner;

    BannerAdListener2(BannerNativeAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onError(DuNativeAd duNativeAd, AdError adError) {
        owner.callback.onAdError(owner.adRequest, adError.getErrorCode() + "", null);
    }

    @Override
    public void onAdLoaded(DuNativeAd duNativeAd) {
        // lastLoadTime is stamped before the success callback, so the listener already sees the new
        // time.
        owner.lastLoadTime = System.currentTimeMillis();
        owner.callback.onAdLoadSucceeded(owner.adRequest, BannerNativeAdHolder.getInstance());
    }

    @Override
    public void onClick(DuNativeAd duNativeAd) {
        // ignore click event
    }

}
