/*
 * Keeps a native slot's isLoading and isLoaded flags in step with AdView events and reports
 * clicks, successful loads and failures to the provider singleton's callback. These flags are what
 * NativeAdSlot.load and isReady read.
 */
package app.task;

import com.google.android.gms.ads.AdListener;

/**
 * Forwards AdView callbacks for one slot to the provider singleton's callback.
 */
class NativeAdListener extends AdListener {
	final AdMobNativeProvider.NativeAdSlot nativeAdSlot;

	NativeAdListener(final AdMobNativeProvider.NativeAdSlot nativeAdSlot) {
		this.nativeAdSlot = nativeAdSlot;
	}

    @Override
    public void onAdOpened() {
    }

    /**
     * admob广告被点击
     */
    @Override
    public void onAdLeftApplication() {
        // Leaving the app is what counts as a click; onAdOpened reports nothing.
        AdMobNativeProvider.getInstance().callback.onAdClicked(nativeAdSlot.currentAd);
    }

    /**
     * admob广告加载成功
     */
    @Override
    public void onAdLoaded() {
    	nativeAdSlot.isLoaded = true;
    	// Clearing isLoading lets the slot's next load call send a fresh request.
    	nativeAdSlot.isLoading = false;
    	AdMobNativeProvider.getInstance().callback.onAdLoadSucceeded(nativeAdSlot.currentAd, AdMobNativeProvider.getInstance());
    }

    /**
     * admob广告加载失败
     */
    @Override
    public void onAdFailedToLoad(int paramInt) {
    	nativeAdSlot.isLoaded = false;
    	nativeAdSlot.isLoading = false;
    	// The AdMob error code is passed as text, with no exception attached.
    	AdMobNativeProvider.getInstance().callback.onAdError(nativeAdSlot.currentAd, String.valueOf(paramInt), null);
    }
}
