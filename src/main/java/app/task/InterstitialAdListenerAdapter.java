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
	public void onAdClick(AdObject adObject) {
		if (interstitialAd.adListener != null) {
			interstitialAd.adListener.onAdClicked();
		}
	}

	@Override
	public void onAdLoad(AdObject adObject) {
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
	public void onAdDisplayed(AdObject adObject) {
		if (interstitialAd.adListener != null) {
			interstitialAd.adListener.onAdShow();
		}
	}

	@Override
	public void onAdDismissed(AdObject adObject) {
		interstitialAd.destroy();
		if (interstitialAd.adListener != null) {
			interstitialAd.adListener.onAdClosed();
		}
	}

}
