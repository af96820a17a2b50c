package app.task;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;

class DuNativeAdListener implements DuAdListener {

	final DuNativeInterstitial nativeInterstitial;

	DuNativeAdListener(DuNativeInterstitial nativeInterstitial) {
		super();
		this.nativeInterstitial = nativeInterstitial;
	}

	@Override
	public void onError(DuNativeAd ad, AdError error) {
		nativeInterstitial.loading = false;
		nativeInterstitial.callback.onAdError(nativeInterstitial.adRequest,
				String.valueOf(error.getErrorCode()), null);
	}

	@Override
	public void onAdLoaded(DuNativeAd ad) {
		nativeInterstitial.lastLoadTime = System.currentTimeMillis();
		nativeInterstitial.callback.onAdLoadSucceeded(
				nativeInterstitial.adRequest,
				DuNativeInterstitial.getInstance());
		nativeInterstitial.loading = false;
	}

	@Override
	public void onClick(DuNativeAd ad) {

	}
}
