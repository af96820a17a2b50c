/*
 * Keeps one NativeAdsManager that fetches Facebook native ads in batches of five and hands them
 * out one at a time. loadAds records the latest request and callback, creates the manager on first
 * use, and posts LoadNativeAdsTask to the main handler to start a batch; NativeAdsLoadListener2
 * then sets loaded or clears loading and reports through the stored callback. nextAd pulls the
 * next cached ad and starts a new batch once the remaining count reaches zero.
 */
package app.task;

import com.dorvalia.one.AdListener;

import com.dorvalia.one.ads.model.AdBase;

import android.text.TextUtils;

import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

public class FacebookNativeAdsLoader {
    private static FacebookNativeAdsLoader instance = new FacebookNativeAdsLoader();
    boolean loading;
    boolean loaded;
    /**
     * Batch size passed to the manager; remainingAds starts here and NativeAdsLoadListener2 resets
     * it to the same value, 5, after each load.
     */
    private final int maxAds = 5;
    AdBase adData;
    AdListener callback;
    NativeAdsManager adsManager;
    int remainingAds = maxAds;

    private FacebookNativeAdsLoader() {
    }

    public static FacebookNativeAdsLoader getInstance() {
        return instance;
    }

    public void loadAds(AdBase adData, AdListener callback) {

        // Stored even when the load below is skipped, so listener callbacks report to the most
        // recent caller.
        this.adData = adData;
        this.callback = callback;
        if (!loading && !loaded) {
            if (adData == null) {
                callback.onAdError(new AdBase("facebook","native"), "adData is null!", null);
            } else if (TextUtils.isEmpty(adData.adId)) {
                callback.onAdError(new AdBase("facebook","native"), "id is null!", null);
            } else {
                if (!TextUtils.isEmpty(AdSettings3.testDeviceId)) {
                    AdSettings.addTestDevice(AdSettings3.testDeviceId);
                }
                // Created once with the first valid request's adId; later calls with a different
                // adId reuse the same manager.
                if (adsManager == null) {
                    adsManager = new NativeAdsManager(AppBootstrap.context, adData.adId, maxAds);
                    if (!TextUtils.isEmpty(AdSettings3.testDeviceId)) {
                        AdSettings.addTestDevice(AdSettings3.testDeviceId);
                    }
                    adsManager.setListener(createListener());
                    callback.onAdInit(adData, adData.adId);
                }
                try {
                    // loading is set inside the posted task when it runs, not here.
                    UpdateManager.mainHandler.post(new LoadNativeAdsTask(this));
                    callback.onAdStartLoad(adData);
                } catch (Exception e) {
                    callback.onAdError(adData, "loadAd error!", e);

                }
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }


    private NativeAdsManager.Listener createListener() {


        return new NativeAdsLoadListener2(this);
    }

    public synchronized NativeAd nextAd() {
        NativeAd nativeAd = null;
        if (adsManager != null) {
            try {
                nativeAd = adsManager.nextNativeAd();
            } catch (Exception e) {
                callback.onAdError(adData, "create facebook native ads error!", e);
            }

            if (nativeAd != null) {
                remainingAds--;
                // Reload the batch once every cached ad has been handed out.
                if (remainingAds <= 0 && !loading) {
                    if (adsManager != null) {
                        try {
                            // loadAds skips while loaded is true, so it must be cleared first for
                            // the reload to run.
                            loaded = false;
                            loadAds(adData, callback);
                        } catch (Exception e) {
                            callback.onAdError(adData, "load facebook native ads error!", e);
                        }

                    }
                }
            }
        }
        return nativeAd;
    }
}
