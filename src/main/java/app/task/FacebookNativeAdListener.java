package app.task;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FacebookNativeAdListener implements AdListener {

	FacebookNativeAdListener(FacebookNativeManager facebookNativeManager) {
		super();
		this.facebookNativeManager = facebookNativeManager;
	}

	final FacebookNativeManager facebookNativeManager;

	@Override
	public void onError(Ad ad, AdError error) {
		facebookNativeManager.loading = false;
		facebookNativeManager.ready = false;
		facebookNativeManager.eventTarget.onAdError(
				facebookNativeManager.adObject,
				String.valueOf(error.getErrorCode()), null);
	}

	@Override
	public void onAdLoaded(Ad ad) {
		facebookNativeManager.loading = false;
		facebookNativeManager.loadAdViews();
		facebookNativeManager.eventTarget.onAdLoadSucceeded(
				facebookNativeManager.adObject, FacebookNativeManager.getInstance());
	}

	@Override
	public void onAdClicked(Ad ad) {
		facebookNativeManager.eventTarget
				.onAdClicked(facebookNativeManager.adObject);
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		facebookNativeManager.loading = false;
		facebookNativeManager.ready = false;
	}

}
