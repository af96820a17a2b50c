/*
 * Loads a Smaato banner through unified bidding and feeds its lifecycle to adsListener. load
 * builds a BannerView sized from AdConfigService.banner_style and AdSize, then requests a 320x50
 * prebid; prebidListener either loads the banner and rescores the banner entries with the bid
 * price, or reports the bid error. eventListener turns banner events into ready, loading and
 * canReload changes. Handing the view out through getBannerView blocks loadAd via canReload and
 * schedules its own load 45 seconds later; load failure, bid failure and TTL expiry set canReload
 * back so loadAd may run again.
 */
package com.dorvalia.one.nads.ad.smaato;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.common.utils.DLog;
import com.dorvalia.one.ads.common.AdSize;
import com.dorvalia.one.ads.common.AdType;
import com.dorvalia.one.ads.model.AdBase;
import com.dorvalia.one.nads.AdManager;
import com.dorvalia.one.nads.ad.BannerAdAdapter;
import com.dorvalia.one.nads.model.AdsData;
import com.dorvalia.one.nads.service.AdCacheManager;
import com.dorvalia.one.nads.service.AdConfigService;
import com.dorvalia.one.nads.util.SparseArrayUtils;
import com.dorvalia.one.plugin.BaseAgent;
import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.ub.UBBannerSize;
import com.smaato.sdk.ub.UBBid;
import com.smaato.sdk.ub.UBBidRequestError;
import com.smaato.sdk.ub.UnifiedBidding;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmaatoBiddingBanner extends BannerAdAdapter {

	private BannerView bannerView;
	private boolean canReload = true;
	private String placementId;

	@Override
	public void loadAd() {
		// The SDK is initialized lazily on the first load.
		if (!SmaatoSDK.isInitSmatto) {
			SmaatoSDK.init();
		}
		AdManager.getInstance().smaatoSetAge();

		// canReload is false from getBannerView until a failure or expiry; during that time loadAd
		// does nothing and the timer posted in getBannerView is what reloads.
		if (!canReload) {
			return;
		}

		load();
	}

	public void load() {
		placementId = SmaatoSDK.getPlacementId(((AdBase) adData).adId);
		try {
			// A new view is made on every load, replacing the previous reference.
			bannerView = new BannerView(BaseAgent.currentActivity);
			ViewGroup.LayoutParams params;
			// Style 0 uses a fixed 320x50 dp box; for example a density of 2.0 gives 640x100
			// pixels. Otherwise the 728 unit spans the parent width at 90 dp high and every other
			// size gets 320x55 dp.
			if(AdConfigService.banner_style == 0) {
				params = new ViewGroup.LayoutParams((int)(320 * AdSize.density), (int)(50 * AdSize.density));
			}else {
				switch (AdSize.adSize) {
					case ADSIZE_UNIT_728:
						params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (90 * AdSize.density));
						break;
					default:
						params = new ViewGroup.LayoutParams((int)(320 * AdSize.density), (int)(55 * AdSize.density));
						break;
				}
			}

			bannerView.setLayoutParams(params);
			// The prebid always asks for 320x50, whatever layout was chosen above; the banner
			// itself is only loaded once a bid arrives.
			UnifiedBidding.prebidBanner(placementId, UBBannerSize.XX_LARGE_320x50, prebidListener);
			adsListener.onAdStartLoad(adData);
		} catch (Exception e) {
			DLog.e(e +" SmaatoBiddingBanner loadAd is Exception.");
		}
	}

	/**
	 * The lambda reads this.eventListener when it runs, not when this field is initialized, so
	 * eventListener being declared further down does not leave it null here.
	 */
	private UnifiedBidding.PrebidListener prebidListener = (ubBid, ubBidRequestError) -> {
		if (ubBid != null) {
			float ubBid_price = ubBid.bidPrice;
			if (DLog.isDebug()){
				DLog.d("SmaatoBiddingBanner_ubBid: " + ubBid_price);
			}
			// Auto reload is disabled, so a new banner only comes from load().
			bannerView.loadAd(placementId, BannerAdSize.XX_LARGE_320x50);
			bannerView.setAutoReloadInterval(AutoReloadInterval.DISABLED);
			bannerView.setEventListener(this.eventListener);

			ArrayList<AdsData> temp =  AdConfigService.getInstance().allAdDatas.get(AdType.TYPE_BANNER_HASH);
			ArrayList<AdBase> cachedAdDatas = new ArrayList<>(4);
			ArrayList<AdBase> loadingAdDatas = new ArrayList<>(4);
			ArrayList<AdBase> priorityAds = new ArrayList<>(4);
			int type = AdType.TYPE_BANNER_HASH;
			CopyOnWriteArrayList<AdBase> failAds = null;
			SparseArray<CopyOnWriteArrayList<AdBase>> temp_failMap = AdManager.getInstance().failMap;
			if (SparseArrayUtils.containsKey(temp_failMap, type)) {
				failAds = temp_failMap.get(type);
			}

			// chooseAds fills loadingAdDatas, cachedAdDatas and priorityAds from the banner
			// entries; only loadingAdDatas is read below.
			AdCacheManager.getInstance().chooseAds("banner", temp, loadingAdDatas, cachedAdDatas, priorityAds);

			ArrayList<AdsData>	tempAd = new ArrayList<>();

			// Every entry named smaato has its score overwritten with the bid price, and the
			// change stays on the shared AdConfigService entry. Entries that failed before or are
			// loading are skipped; the rest go into tempAd when their score beats the bid, or when
			// their score is 0 and their current_priority is above this adapter's. With a bid of
			// 1.5, an entry scored 2.0 is added and one scored 1.0 is not.
			for (AdsData ads : temp){
				if (ads.name.equals("smaato")){
					ads.score = ubBid_price;
				}
				if (failAds != null && failAds.contains(ads)){
					DLog.d("SmaatoBiddingBanner", "排除中", ads.name, "banner", null, "排除广告加载失败的平台....  score:"+ads.score+"  优先级为："+ads.current_priority);
					continue;
				}
				if (loadingAdDatas.contains(ads)){
					DLog.d("SmaatoBiddingBanner", "排除中", ads.name, "banner", null, "排除正在loding的....  score:"+ads.score+"  优先级为："+ads.current_priority);
					continue;
				}
				if (ubBid_price < ads.score){
					tempAd.add(ads);
				}
				AdsData current = (AdsData) adData;
				if (ads.score == 0 && ads.current_priority > current.current_priority){
					tempAd.add(ads);
				}
				DLog.d("SmaatoBiddingBanner", "checkFBidding" , ads.name, "banner", null, "缓存成功的广告平台....  score:"+ads.score+"  优先级为："+ads.current_priority);
			}
		}else if (ubBidRequestError != null){
			// A bid error resets all three flags so loadAd can start a new bid.
			ready = false;
			loading = false;
			canReload = true;
			adsListener.onAdError(adData, ubBidRequestError.error.toString(), null);
		}
	};

	@Override
	public View getBannerView() {
		// Taking the view counts as using the ad: flags clear, loadAd is blocked, and load() is
		// posted 45000 ms later on the calling thread's looper, going around the canReload check.
		ready = false;
		loading = false;
		canReload = false;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				load();
			}
		}, 45000);
		return bannerView;
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	private BannerView.EventListener eventListener = new BannerView.EventListener() {
		@Override
		public void onAdLoaded(BannerView smaatoHtmlBannerView) {
			// A loaded banner sets ready, which is all isReady reports.
			ready = true;
			loading = false;
			adsListener.onAdLoadSucceeded(adData);

		}

		@Override
		public void onAdFailedToLoad(BannerView smaatoHtmlBannerView, BannerError bannerError) {
			ready = false;
			loading = false;
			// Failure reopens canReload so the next loadAd starts a new bid.
			canReload = true;
			adsListener.onAdError(adData, bannerError.toString(), null);

		}

		@Override
		public void onAdImpression(BannerView smaatoHtmlBannerView) {
			if (DLog.isDebug()) {
				DLog.d("SmaatoBanner is  onAdImpression...");
			}
		}

		@Override
		public void onAdClicked(BannerView smaatoHtmlBannerView) {
			adsListener.onAdClicked(adData);
		}

		@Override
		public void onAdTTLExpired(BannerView smaatoHtmlBannerView) {
			ready = false;
			loading = false;
			// Expiry is handled like a load failure, reopening canReload.
			canReload = true;
			adsListener.onAdError(adData, "SmaatoBanner is  onAdTTLExpired", null);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// bannerView is null until the first load has run.
		if (bannerView != null) {
			bannerView.destroy();
		}
	}

	@Override
	public String getName() {
		return "smaato";
	}
}
