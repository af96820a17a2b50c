/*
 * Relays interstitial events to FineInterstitialAd and its shared callback, always reporting with
 * the adapter's fixed adBase.
 */
package app.task;

/**
 * Load and show change the flags, an error clears loading; close and click just forward.
 */
class FineInterstitialListener extends AdEventListener {
	final FineInterstitialAd owner;

	FineInterstitialListener(FineInterstitialAd outer) {
		owner = outer;
	}

	@Override
	public void onAdShow() {
		owner.ready = false;
		owner.loading = false;
		owner.callback.onAdShow(owner.adBase);
	}
	
	@Override
	public void onAdClosed() {
		owner.callback.onAdClosed(owner.adBase);
	}

	@Override
	public void onAdError(String message) {
		// Unlike the banner and native listeners, an error leaves ready unchanged, so an ad that
		// loaded earlier can still be shown.
		owner.loading = false;
		owner.callback.onAdError(owner.adBase,message,null);
	}
	
	@Override
	public void onAdLoaded() {
		owner.ready = true;
		owner.loading = false;
		owner.callback.onAdLoadSucceeded(owner.adBase,FineInterstitialAd.getInstance());
	}

	@Override
	public void onAdClicked() {
		owner.callback.onAdClicked(owner.adBase);
	}
}
