/*
 * Relays banner view events to the owning FineBannerAd. Load success and error clear loading and
 * set ready to match before forwarding to the shared callback; clicks only forward.
 */
package app.task;

class FineBannerListener extends AdEventListener {
	final FineBannerAd owner;

	FineBannerListener(FineBannerAd outer) {
		owner = outer;
	}

	@Override
	public void onAdError(String message) {
		owner.ready = false;
		owner.loading = false;
		owner.callback.onAdError(owner.adBase,message,null);
	}
	
	@Override
	public void onAdLoaded() {
		owner.ready = true;
		owner.loading = false;
		owner.callback.onAdLoadSucceeded(owner.adBase,FineBannerAd.getInstance());
	}

	@Override
	public void onAdClicked() {
		owner.callback.onAdClicked(owner.adBase);
	}
}
