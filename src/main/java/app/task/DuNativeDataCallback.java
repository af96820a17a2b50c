package app.task;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.entity.strategy.NativeAd;

class DuNativeDataCallback implements DuAdDataCallBack {

	final DuNativeInterstitial nativeInterstitial;


	DuNativeDataCallback(DuNativeInterstitial nativeInterstitial) {
		super();
		this.nativeInterstitial = nativeInterstitial;
	}

	@Override
	public void onAdLoaded(NativeAd ad) {
		nativeInterstitial.callback.onAdLoadSucceeded(nativeInterstitial.adRequest, nativeInterstitial);
	}

	@Override
	public void onAdError(AdError error) {
		nativeInterstitial.callback.onAdError(nativeInterstitial.adRequest, String.valueOf(error.getErrorCode()), null);
	}

	@Override
	public void onAdClick() {
		nativeInterstitial.callback.onAdClicked(nativeInterstitial.adRequest);
	}
}
