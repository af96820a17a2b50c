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
        owner.listener.onAdError(owner.request, adError.getErrorCode() + "", null);
    }

    @Override
    public void onAdLoaded(DuNativeAd duNativeAd) {
        // loadTime is stamped before the success callback, so the listener already sees the new
        // time.
        owner.loadTime = System.currentTimeMillis();
        owner.listener.onAdLoadSucceeded(owner.request, BannerNativeAdHolder.getInstance());
    }

    @Override
    public void onClick(DuNativeAd duNativeAd) {
        // ignore click event
    }

}
