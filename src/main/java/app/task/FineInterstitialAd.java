/*
 * Singleton interstitial adapter over one lazily created InterstitialAd, using the same loading
 * guard as the banner adapter. isReady and canShow start a first load when no ad object exists
 * yet. showAd runs the show on a new thread through InterstitialShowTask.
 */
package app.task;

import com.dorvalia.one.adboost.InterstitialAd;
import com.dorvalia.one.ads.model.AdBase;

/**
 * 自有广告平台 插屏广告
 *
 */
public class FineInterstitialAd extends BaseInterstitialAd {

	private static FineInterstitialAd instance = new FineInterstitialAd();
	public static FineInterstitialAd getInstance() {
		if (instance == null) {
			instance = new FineInterstitialAd();
		}
		return instance;
	}

	private FineInterstitialAd() {
	}

	boolean loading;

	AdBase adBase = new AdBase(getName(), "interstitial");

	@Override
	public void loadAd(AdBase request) {
		super.loadAd(request);

		this.adRequest = request;

		if (loading)
			return;

		if (interstitialAd == null) {
			callback.onAdInit(adBase, "self");
			interstitialAd = new InterstitialAd();
			interstitialAd.setAdListener(createListener());
		}
		loading = true;
		interstitialAd.loadAd();
		callback.onAdStartLoad(adBase);
	}

	private AdEventListener createListener() {
		return new FineInterstitialListener(this);
	}

	InterstitialAd interstitialAd;

	@Override
	public void showAd(String placeId) {
		// Showing needs a completed load. ready is cleared later by the listener's onAdShow, not
		// here.
		if (interstitialAd != null && ready) {
			new Thread(new InterstitialShowTask(this, placeId)).start();
		}
	}

	@Override
	public boolean isReady() {
		if (interstitialAd == null)
			loadAd(null);
		return ready;
	}

	@Override
	public boolean canShow(String place) {
		if (interstitialAd == null)
			loadAd(null);
		// Also requires the static hasInterstitial check to pass for this place.
		return ready
				&& InterstitialAd.hasInterstitial(place);
	}

	@Override
	public String getName() {
		return "fine_adboost";
	}
}
