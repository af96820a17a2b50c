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
		facebookNativeManager.callback.onAdError(
				facebookNativeManager.adRequest,
				String.valueOf(error.getErrorCode()), null);
	}

	@Override
	public void onAdLoaded(Ad ad) {
		facebookNativeManager.loading = false;
		facebookNativeManager.loadAdViews();
		facebookNativeManager.callback.onAdLoadSucceeded(
				facebookNativeManager.adRequest, FacebookNativeManager.getInstance());
	}

	@Override
	public void onAdClicked(Ad ad) {
		facebookNativeManager.callback
				.onAdClicked(facebookNativeManager.adRequest);
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		facebookNativeManager.loading = false;
		facebookNativeManager.ready = false;
	}

}
