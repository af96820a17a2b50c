/*
 * Singleton around a single AdMob interstitial for the whole app, created from the application
 * context on the first enabled loadAd. Each load builds a new request with the test-device and
 * family settings and is skipped while another is in flight. The listener clears loading, sets
 * ready on success and reloads after a close. showAd records the page and shows the ad, and
 * isReady needs both the ad and a successful load.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class AdMobInterstitialManager extends BaseInterstitialAd {

    private static AdMobInterstitialManager instance = new AdMobInterstitialManager();

    private AdRequest gmsRequest;
    private InterstitialAd interstitialAd;

    boolean loading;

    private AdMobInterstitialManager() {
    }

    public static AdMobInterstitialManager getInstance() {
        return instance;
    }


    @Override
    public void loadAd(AdBase data) {
        // The base call runs before the enabled check, so it happens even when the provider is
        // disabled.
        super.loadAd(data);
        if (!isEnabled()) {
            return;
        }

        // 最多保留一个实例
        if (interstitialAd == null) {
            try {
                interstitialAd = new InterstitialAd(AppBootstrap.context);
                // The ad unit id comes from the first load's data; later loads with other ids
                // reuse this ad.
                interstitialAd.setAdUnitId(data.adId);
                interstitialAd.setAdListener(createListener());
                callback.onAdInit(data, data.adId);
            } catch (Exception e) {
                callback.onAdError(data, "init error!", e);
                // On an init failure the ad stays null, so the next loadAd tries to create it
                // again.
                return;
            }
        }

        try {
            // loading is cleared by the listener on load or failure, so this skips requests while
            // one is in flight.
            if (!loading) {
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                // Set test mode,set ad pull from AdMob only for testing
                if (!TextUtils.isEmpty(AdSettings3.testDeviceId)) {
                    adRequestBuilder.addTestDevice(AdSettings3.testDeviceId);
                }

                if (FamilyPolicy.isAdFamilyEnabled()) {
                    AdLogger.log(getName(), "interstitial", data.page, "for family");
                    Bundle extras = new Bundle();
                    extras.putBoolean("is_designed_for_families", true);
                    gmsRequest = adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true).build();
                } else {
                    AdLogger.log(getName(), "interstitial", data.page, "no family");
                    gmsRequest = adRequestBuilder.build();
                }
                loading = true;

                callback.onAdStartLoad(data);
                interstitialAd.loadAd(gmsRequest);
            }
        } catch (Exception e) {
            // Clearing the flag here keeps a throw from blocking every later load.
            loading = false;
            callback.onAdError(data, "load add error!", e);
        }

    }

    private AdListener createListener() {
        return new AdMobInterstitialListener(AdMobInterstitialManager.this);
    }


    @Override
    public boolean isReady() {
        // ready is set by the listener on load and cleared on failure or close.
        return interstitialAd != null && ready;
    }

    @Override
    public String getName() {
        return "admob";
    }


    @Override
    public void showAd(String page) {
        // Without an interstitial nothing is shown and no error is reported; showing does not
        // depend on ready.
        if (interstitialAd != null) {
            try {
                // The page is recorded on adRequest before showing, so callbacks report it.
                adRequest.page = page;
                interstitialAd.show();
            } catch (Exception e) {
                callback.onAdError(adRequest, "admob show interstitial error!", e);
            }
        }
    }
}
