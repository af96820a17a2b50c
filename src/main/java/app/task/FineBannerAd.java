/*
 * Singleton banner adapter that lazily builds one BannerAdView, sizes it from AdConfig3.bannerSize
 * and starts a load unless one is already running. FineBannerListener sets ready and clears
 * loading when the view reports back. getBannerView consumes that readiness and shows the ad.
 */
package app.task;

import android.view.View;

import com.dorvalia.one.adboost.BannerAdView;
import com.dorvalia.one.ads.model.AdBase;

/**
 * 自有广告平台 横幅广告
 *
 */
public class FineBannerAd extends BannerAdapter {

	private static FineBannerAd instance = new FineBannerAd();
	public static FineBannerAd getInstance() {
		if (instance == null) {
			instance = new FineBannerAd();
		}
		return instance;
	}

	private FineBannerAd() {
	}

	/**
	 * Set before each load and cleared by FineBannerListener on success or error. While it is
	 * true, loadAd only records the request.
	 */
	boolean loading;

	/**
	 * Fixed descriptor used for every callback, whatever request was passed to loadAd.
	 */
	AdBase adBase = new AdBase(getName(), "banner");

	@Override
	public void loadAd(AdBase request) {
		super.loadAd(request);

		// Stored before the loading check, so the newest request is kept even when no new load
		// starts.
		this.adRequest = request;

		if (loading)
			return;

		if (bannerView == null) {
			callback.onAdInit(adBase, "self");
			bannerView = new BannerAdView(AppBootstrap.context);
			 // A bannerSize of 0 selects SMALL; any other value selects LARGE.
			 if(AdConfig3.getInstance().bannerSize == 0){
				 bannerView.setAdSize(AdSize2.SMALL);
			 }else{
				 bannerView.setAdSize(AdSize2.LARGE);
			 }

			bannerView.setAdListener(createListener());
		}
		loading = true;
		bannerView.loadAd();

		callback.onAdStartLoad(adBase);
	}

	private AdEventListener createListener() {
		return new FineBannerListener(this);
	}

	private BannerAdView bannerView;

	@Override
	public View getBannerView() {
		// Handing out the view uses up readiness, so isReady stays false until the next successful
		// load.
		ready = false;
		if(bannerView!=null){
			bannerView.showAd();
		}
		return bannerView;
	}

	@Override
	public boolean isReady() {
		return ready&&bannerView!=null&&bannerView.isReady();
	}

	@Override
	public String getName() {
		return "fine_adboost";
	}

}
