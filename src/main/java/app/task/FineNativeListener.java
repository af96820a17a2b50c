/*
 * Relays native view events to FineNativeAd. Load success and error set or clear ready and clear
 * loading before forwarding, and clicks forward. Show runs the base handling and then clears both
 * flags without a callback of its own.
 */
package app.task;

class FineNativeListener extends AdEventListener {
	final FineNativeAd owner;

	FineNativeListener(FineNativeAd outer) {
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
		owner.callback.onAdLoadSucceeded(owner.adBase,FineNativeAd.getInstance());
	}

	@Override
	public void onAdClicked() {
		owner.callback.onAdClicked(owner.adBase);
	}
	
	@Override
	public void onAdShow() {
		super.onAdShow();
		owner.ready = false;
		owner.loading = false;
	}
}
