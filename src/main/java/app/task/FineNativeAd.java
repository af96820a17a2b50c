/*
 * Singleton native adapter that builds a fresh NativeAdView on each load that isn't already
 * running, replacing the previous view and its listener. bindView places the current view into the
 * inherited bannerLayout and shows it. FineNativeListener drives the ready and loading flags.
 */
package app.task;

import com.dorvalia.one.adboost.NativeAdView;
import com.dorvalia.one.ads.model.AdBase;

/**
 * 自有广告平台 原生广告
 *
 */
public class FineNativeAd extends AdProvider {

	private static FineNativeAd instance = new FineNativeAd();
	public static FineNativeAd getInstance() {
		if (instance == null) {
			instance = new FineNativeAd();
		}
		return instance;
	}

	private FineNativeAd() {
	}

	boolean loading;

	AdBase adBase = new AdBase(getName(), "native");

	@Override
	public void loadAd(AdBase request) {
		super.loadAd(request);
		if (loading)
			return;

		// Unlike the other Fine adapters, init is reported and a new view is built on every load
		// that starts.
		callback.onAdInit(adBase, "self");
		nativeAdView = new NativeAdView(AppBootstrap.context);
		nativeAdView.setAdListener(createListener());

		loading = true;
		nativeAdView.loadAd();

		callback.onAdStartLoad(adBase);
	}

	private AdEventListener createListener() {
		return new FineNativeListener(this);
	}

	private NativeAdView nativeAdView;

	@Override
	public void bindView(String placementId) {
		// Does nothing until a layout has been supplied and at least one load has started.
		if (bannerLayout != null && nativeAdView != null) {
			bannerLayout.removeAllViews();
			// Show is reported with the inherited adRequest, not the fixed adBase used by the
			// other callbacks.
			callback.onAdShow(adRequest);
			bannerLayout.addView(nativeAdView);
			nativeAdView.showAd();
		}
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	@Override
	public String getName() {
		return "fine_adboost";
	}
}
