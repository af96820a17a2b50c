package app.task;

import com.mobvista.msdk.out.InterstitialListener;

/**
 * Every callback clears loading so another preload may start. Only load success sets ready; show,
 * close, click and failures consume it.
 */
class MobvistaInterstitialListener implements InterstitialListener{
	final MobvistaInterstitialAd owner;
	MobvistaInterstitialListener(MobvistaInterstitialAd outer) {
		owner = outer;
	}
	@Override
	public void onInterstitialLoadSuccess() {
		owner.ready = true;
		owner.loading = false;
		owner.callback.onAdLoadSucceeded(owner.request,MobvistaInterstitialAd.getInstance());
	}
	
	@Override
	public void onInterstitialLoadFail(String errorMsg) {
		owner.ready = false;
		owner.loading = false;
		owner.callback.onAdNoFound(owner.request);
	}
	
	@Override
	public void onInterstitialShowSuccess() {
		owner.ready = false;
		owner.loading = false;
		owner.callback.onAdShow(owner.request);
	}
	
	@Override
	public void onInterstitialShowFail(String errorMsg) {
		owner.ready = false;
		owner.loading = false;
		owner.callback.onAdError(owner.request,errorMsg,null);
	}
	
	@Override
	public void onInterstitialClosed() {
		owner.ready = false;
		owner.loading = false;
		owner.callback.onAdClosed(owner.request);
	}
	
	@Override
	public void onInterstitialAdClick() {
		owner.ready = false;
		owner.loading = false;
		owner.callback.onAdClicked(owner.request);
	}
	
}
