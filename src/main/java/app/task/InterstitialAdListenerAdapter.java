package app.task;

import com.dorvalia.one.adboost.AdError;
import com.dorvalia.one.adboost.InterstitialAd;

public class InterstitialAdListenerAdapter extends AdEventTarget {

	final InterstitialAd interstitialAd;

	public InterstitialAdListenerAdapter(InterstitialAd interstitialAd) {
		super();
		this.interstitialAd = interstitialAd;
	}

	@Override
	public void onAdClicked(AdObject adObject) {
		if (interstitialAd.adListener != null) {
			interstitialAd.adListener.onAdClicked();
		}
	}

	@Override
	public void onAdLoaded(AdObject adObject) {
		if (interstitialAd.adListener != null) {
			interstitialAd.adListener.onAdLoaded();
		}
	}

	@Override
	public void onAdFailed(AdObject adObject, AdError error) {
		if (interstitialAd.adListener != null && error != null) {
			interstitialAd.adListener.onAdError(error.getErrorMessage());
		}
	}

	@Override
	public void onAdShown(AdObject adObject) {
		if (interstitialAd.adListener != null) {
			interstitialAd.adListener.onAdShow();
		}
	}

	@Override
	public void onAdClosed(AdObject adObject) {
		interstitialAd.destroy();
		if (interstitialAd.adListener != null) {
			interstitialAd.adListener.onAdClosed();
		}
	}

}
