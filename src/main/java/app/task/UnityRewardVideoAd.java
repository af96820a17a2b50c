/*
 * Singleton Unity Ads rewarded-video adapter. loadAd initializes UnityAds once, passing
 * request.adId and the inner UnityAdsListener. From then on the listener reports readiness, show,
 * finish and errors against the current adRequest. isReady and show use AdSettings3.zoneId when it
 * is set and fall back to the default placement.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.webview.WebView;

public final class UnityRewardVideoAd extends BaseRewardedAdapter {
	private static UnityRewardVideoAd instance = new UnityRewardVideoAd();
	public static UnityRewardVideoAd getInstance(){
		return instance;
	}
	private UnityRewardVideoAd() {
	}

	final UnityAdsListener listener = new UnityAdsListener();

	@Override
	public void loadAd(AdBase request) {
		super.loadAd(request);
		if(isEnabled()){
			// Once UnityAds reports itself initialized, later loadAd calls start nothing.
			if(!UnityAds.isInitialized()){
				try{
					Activity activity = UpdateManager.activity;
					// Guarded because WebView debugging control exists only from API 19; it is
					// switched off before initializing.
					if (Build.VERSION.SDK_INT >= 19) {
						WebView.setWebContentsDebuggingEnabled(false);
					}

					callback.onAdInit(request, request.adId);

					// Init and start-load are both reported before initialize runs. If initialize
					// throws, the error follows them.
					callback.onAdStartLoad(request);
					UnityAds.initialize(activity, request.adId, listener);
				}catch(Exception e){
					callback.onAdError(request, "Unity Init Exception!", e);
				}
			}
		}

	}

	@Override
	public boolean isReady() {
		boolean result = false;
		try{
			// A configured zoneId checks that placement only, otherwise the default is checked.
			// Any exception is reported and counts as not ready.
			if(!TextUtils.isEmpty(AdSettings3.zoneId)){
				result = UnityAds.isReady(AdSettings3.zoneId);
			}else{
				result = UnityAds.isReady();
			}
		}catch(Exception e){
			callback.onAdError(adRequest, "Unity ready Exception!", e);
		}
		return result;
	}

	@Override
	public void show(String place) {
		try{
			adRequest.page = place;
			Activity activity = UpdateManager.activity;
			// An empty zoneId, or a zoneId whose placement isn't ready, falls back to
			// show(activity).
			if(!TextUtils.isEmpty(AdSettings3.zoneId) && UnityAds.isReady(AdSettings3.zoneId)){
				UnityAds.show(activity, AdSettings3.zoneId);
			}else{
				UnityAds.show(activity);
			}
		}catch(Exception e){
			callback.onAdError(adRequest,"show Video error!",e);
		}
	}

	@Override
	public String getName() {
		return "unity";
	}


	/**
	 * Inner, non-static class so its handlers use the outer adapter's adRequest and callback. Each
	 * event reports against whatever adRequest is current when it fires.
	 */
	class UnityAdsListener implements IUnityAdsExtendedListener {

		private UnityAdsListener() {
		}

		@Override
		public void onUnityAdsReady(final String placementId) {
			// Fires for any placement id, which is only logged. Load success is reported even when
			// it differs from zoneId.
			AdLogger.report(adRequest.name, adRequest.type, adRequest.page, "zoneId="+placementId);
			callback.onAdLoadSucceeded(adRequest,UnityRewardVideoAd.getInstance());
		}

		@Override
		public void onUnityAdsStart(final String placementId) {
			callback.onAdShow(adRequest);
		}

		@Override
		public void onUnityAdsFinish(final String placementId, final UnityAds.FinishState result) {
			// A SKIPPED or ERROR finish reports only the close.
			AdLogger.report(adRequest.name, adRequest.type, adRequest.page, "zoneId="+placementId);
			// The reward is reported only when the FinishState is COMPLETED, and before close.
			if (result == UnityAds.FinishState.COMPLETED) {
				callback.onRewarded(adRequest);
			}
			callback.onAdClosed(adRequest);
		}

		@Override
		public void onUnityAdsError(final UnityAds.UnityAdsError error, final String message) {
			// The UnityAdsError value is not passed on; only its message is.
			callback.onAdError(adRequest,message,null);
		}

		@Override
		public void onUnityAdsClick(final String placementId) {
			callback.onAdClicked(adRequest);
		}
	}
}
