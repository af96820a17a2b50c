/*
 * Loads a Smaato interstitial through unified bidding and reports its lifecycle to adsListener.
 * loadAd initializes the SDK if needed, resolves the placement id and requests a prebid;
 * prebidListener then loads the interstitial and rescores the interstitial entries in
 * AdConfigService with the bid price, or reports the bid error. eventListener keeps the loaded
 * InterstitialAd, updates the shared ready and loading flags and forwards events. show uses that
 * stored ad, so it only works after onAdLoaded has run.
 */
package com.dorvalia.one.nads.ad.smaato;

import android.util.SparseArray;

import com.common.utils.DLog;
import com.dorvalia.one.ads.common.AdType;
import com.dorvalia.one.ads.model.AdBase;
import com.dorvalia.one.nads.AdManager;
import com.dorvalia.one.nads.ad.InterstitialAdAdapter;
import com.dorvalia.one.nads.model.AdsData;
import com.dorvalia.one.nads.service.AdCacheManager;
import com.dorvalia.one.nads.service.AdConfigService;
import com.dorvalia.one.nads.util.SparseArrayUtils;
import com.dorvalia.one.plugin.BaseAgent;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.ub.UBBid;
import com.smaato.sdk.ub.UBBidRequestError;
import com.smaato.sdk.ub.UnifiedBidding;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmaatoBiddingInterstital extends InterstitialAdAdapter {

	private String placementId;
	private InterstitialAd interstitialAd;

	@Override
	public void loadAd() {
		if (!SmaatoSDK.isInitSmatto) {
			SmaatoSDK.init();
		}
		AdManager.getInstance().smaatoSetAge();
		// placementId is kept in a field because prebidListener reads it later to load the ad.
		placementId = SmaatoSDK.getPlacementId(((AdBase) adData).adId);
		try{
			UnifiedBidding.prebidInterstitial(placementId, prebidListener);
			// Start is reported after the prebid request is issued; if that request throws, the
			// exception is logged and onAdStartLoad is skipped.
			adsListener.onAdStartLoad(adData);
		} catch (Exception e) {
			DLog.e(e);
		}
	}

	private UnifiedBidding.PrebidListener prebidListener = (ubBid, ubBidRequestError) -> {
		if (ubBid != null) {
			float ubBid_price = ubBid.bidPrice;
			if (DLog.isDebug()) {
				DLog.d("SmaatoBiddingInterstital_ubBid: " + ubBid_price);
			}

			// The ad is loaded as soon as any bid arrives, before the rescoring below runs.
			Interstitial.loadAd(placementId, this.eventListener);

			ArrayList<AdsData> temp =  AdConfigService.getInstance().allAdDatas.get(AdType.TYPE_INTERSTITIAL_HASH);
			ArrayList<AdBase> cachedAdDatas = new ArrayList<>(4);
			ArrayList<AdBase> loadingAdDatas = new ArrayList<>(4);
			ArrayList<AdBase> priorityAds = new ArrayList<>(4);
			int type = AdType.TYPE_INTERSTITIAL_HASH;
			CopyOnWriteArrayList<AdBase> failAds = null;
			SparseArray<CopyOnWriteArrayList<AdBase>> temp_failMap = AdManager.getInstance().failMap;
			if (SparseArrayUtils.containsKey(temp_failMap, type)) {
				failAds = temp_failMap.get(type);
			}

			AdCacheManager.getInstance().chooseAds("interstitial", temp, loadingAdDatas, cachedAdDatas, priorityAds);

			ArrayList<AdsData>	tempAd = new ArrayList<>();

			// Entries named smaato take the bid price as their score on the shared config object.
			// Failed or loading entries are skipped; others go into tempAd if their score exceeds
			// the bid, or if their score is 0 and their current_priority beats this adapter's.
			// With this adapter at priority 3, an entry scored 0 at priority 5 is added.
			for (AdsData ads : temp){
				if (ads.name.equals("smaato")) {
					ads.score = ubBid_price;
				}
				if (failAds != null && failAds.contains(ads)){
					DLog.d("SmaatoBiddingInterstital", "排除中", ads.name, "interstitial", null, "排除广告加载失败的平台....  score:"+ads.score+"  优先级为："+ads.current_priority);
					continue;
				}
				if (loadingAdDatas.contains(ads)){
					DLog.d("SmaatoBiddingInterstital", "排除中", ads.name, "interstitial", null, "排除正在loding的....  score:"+ads.score+"  优先级为："+ads.current_priority);
					continue;
				}
				if (ubBid_price < ads.score){
					tempAd.add(ads);
				}
				AdsData current = (AdsData) adData;
				if (ads.score == 0 && ads.current_priority > current.current_priority){
					tempAd.add(ads);
				}
				DLog.d("SmaatoBiddingInterstital", "checkFBidding" , ads.name, "interstitial", null, "缓存成功的广告平台....  score:"+ads.score+"  优先级为："+ads.current_priority);
			}

		}else if (ubBidRequestError != null){
			// A bid error ends the load without calling Interstitial.loadAd.
			ready = false;
			loading = false;
			adsListener.onAdError(adData, ubBidRequestError.error.toString(), null);
		}
	};

	@Override
	public boolean isReady() {
		// Only the flag is checked; it is set in onAdLoaded and cleared on open or any error.
		return ready;
	}

	@Override
	public void show(String pushPage) {
		try {
			// interstitialAd stays null until onAdLoaded, so show before that does nothing.
			if (interstitialAd != null){
				((AdBase) adData).page = pushPage;
				interstitialAd.showAd(BaseAgent.currentActivity);
			}
		} catch (Exception e) {
			DLog.e(e);
		}
	}


	private EventListener eventListener = new  EventListener () {

		@Override
		public void onAdLoaded(InterstitialAd smaatoInterstitialAd) {
			// The loaded ad is stored for show; a later successful load replaces it.
			interstitialAd = smaatoInterstitialAd;
			ready = true;
			loading = false;
			adsListener.onAdLoadSucceeded(adData);
		}

		@Override
		public void onAdFailedToLoad(InterstitialRequestError interstitialRequestError) {
			DLog.d("SmaatoBiddingInterstital is onAdFailedToLoad...");
			ready = false;
			loading = false;
			adsListener.onAdError(adData, String.valueOf(interstitialRequestError), null);
		}

		@Override
		public void onAdError(InterstitialAd smaatoInterstitialAd, InterstitialError interstitialError) {
			ready = false;
			loading = false;
			adsListener.onAdError(adData, interstitialError.toString(), null);
		}

		@Override
		public void onAdOpened(InterstitialAd smaatoInterstitialAd) {
			// Opening consumes the ad; ready stays false until another load succeeds.
			ready = false;
			loading = false;
			adsListener.onAdShow(adData);
		}

		@Override
		public void onAdClosed(InterstitialAd smaatoInterstitialAd) {
			// Close only forwards the event; the flags were already cleared on open.
			adsListener.onAdClosed(adData);
		}

		@Override
		public void onAdClicked(InterstitialAd smaatoInterstitialAd) {
			adsListener.onAdClicked(adData);

		}

		@Override
		public void onAdImpression(InterstitialAd smaatoInterstitialAd) {
			DLog.d("SmaatoBiddingInterstital is onAdImpression...");
		}

		@Override
		public void onAdTTLExpired(InterstitialAd smaatoInterstitialAd) {
			// Expiry is only logged: ready and the stored ad are left as they were.
			DLog.d("SmaatoBiddingInterstital is onAdTTLExpired...");

		}
	};


	@Override
	public String getName() {
		return "smaato";
	}
}
