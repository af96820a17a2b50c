/*
 * Maps Mobvista interstitial callbacks onto the shared callback, reporting with the owner's
 * adRequest. Load success sets ready and every other event clears it; all six clear loading. A
 * load failure is reported as no fill through onAdNoFound, while a show failure goes to onAdError.
 */
package app.task;

import com.mobvista.msdk.out.InterstitialListener;

class MobvistaInterstitialListener implements InterstitialListener{
	final MobvistaInterstitialAd owner;
	MobvistaInterstitialListener(MobvistaInterstitialAd outer) {
		owner = outer;
	}
	@Override
	public void onInterstitialLoadSuccess() {
		owner.ready = true;
		owner.loading = false;
		owner.callback.onAdLoadSucceeded(owner.adRequest,MobvistaInterstitialAd.getInstance());
	}
	
	@Override
	public void onInterstitialLoadFail(String errorMsg) {
		owner.ready = false;
		owner.loading = false;
		owner.callback.onAdNoFound(owner.adRequest);
	}
	
	@Override
	public void onInterstitialShowSuccess() {
		owner.ready = false;
		owner.loading = false;
		owner.callback.onAdShow(owner.adRequest);
	}
	
	@Override
	public void onInterstitialShowFail(String errorMsg) {
		owner.ready = false;
		owner.loading = false;
		owner.callback.onAdError(owner.adRequest,errorMsg,null);
	}
	
	@Override
	public void onInterstitialClosed() {
		owner.ready = false;
		owner.loading = false;
		owner.callback.onAdClosed(owner.adRequest);
	}
	
	@Override
	public void onInterstitialAdClick() {
		// A click also clears ready, so the ad can't be shown again without a new load.
		owner.ready = false;
		owner.loading = false;
		owner.callback.onAdClicked(owner.adRequest);
	}
	
}
