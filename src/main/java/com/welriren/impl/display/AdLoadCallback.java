/*
 * Bridges DSP loader events into AdLoader2: success stores the ad and its web view, failure
 * reports NO_OFFERS, and readiness starts the presenter's load.
 */
package com.welriren.impl.display;

import com.welriren.AdError;
import com.welriren.impl.AdUtils;
import com.welriren.impl.dsp.DspAd;
import com.welriren.impl.dsp.DspLoader;

public final class AdLoadCallback implements DspLoader.Listener {

	private AdLoader2 loader;
	
	public AdLoadCallback(AdLoader2 loader) {
		this.loader = loader;
	}

	@Override
	public final void onLoadSuccess(DspAd ad) {
		loader.webResult = ad;
        loader.state = 1;
        // The view is parked in the session singleton, where BannerActivity's web mode later picks
        // it up.
        AdSessionState.getInstance().bannerView = AdUtils.createWebView(loader.context, ad, loader.slotId, null);
		loader.loaded = true;
		loader.listener.onAdLoadFinish(null);
	}

	@Override
	public final void onLoadError() {
        loader.listener.onAdError(AdError.NO_OFFERS);
	}

	@Override
	public final void onReady() {
		loader.presenter.load(loader.build);
	}
}
