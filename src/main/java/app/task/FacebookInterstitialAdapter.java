/*
 * Loads and shows Facebook interstitial ads, keeping one InterstitialWrapper per activity in a map
 * keyed by the activity's hashCode, or the application context's when no activity is set. loadAd
 * creates and initializes a wrapper the first time a key is seen and then asks it to load;
 * isReady, showAd and onDestroy look up the wrapper under the same key. Each wrapper owns one
 * InterstitialAd whose InterstitialListener2 updates the wrapper's loaded and loading flags and
 * forwards events to the shared callback. Failures are caught and reported through
 * callback.onAdError instead of being thrown.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;
import java.util.Map;

public final class FacebookInterstitialAdapter extends BaseInterstitialAd {

    /**
     * Single shared instance; with the private constructor every caller goes through getInstance,
     * so the wrapper map is shared across the app.
     */
    private static FacebookInterstitialAdapter instance = new FacebookInterstitialAdapter();
    private Map<Integer, InterstitialWrapper> interstitials = new HashMap<Integer, InterstitialWrapper>();

    private FacebookInterstitialAdapter() {
    }

    public static FacebookInterstitialAdapter getInstance() {
        return instance;
    }


    /**
     * Holds one InterstitialAd and its request data; loading is true from loadAd until
     * InterstitialListener2 reports a load or an error, and loaded is true from a successful load
     * until dismissal or error.
     */
    class InterstitialWrapper {
        private InterstitialAd interstitialAd;
        AdBase adData;
        boolean loaded;
        boolean loading;

        /**
         * Creation failures are reported through callback rather than thrown to the caller.
         */
        public void initAd(AdBase adData) {
            // Stored before the try so a failure in the constructor can still be reported against
            // this request.
            this.adData = adData;
            try {
                interstitialAd = new InterstitialAd(AppBootstrap.context, adData.adId);
                if (!TextUtils.isEmpty(AdSettings3.testDeviceId)) {
                    AdSettings.addTestDevice(AdSettings3.testDeviceId);
                }
                interstitialAd.setAdListener(createListener());
            } catch (Exception e) {
                callback.onAdError(adData, "initAd error!", e);
            }
        }

        public boolean isLoaded() {
            return loaded;
        }

        final void loadAd() {
            // Repeated calls while a load is pending do nothing, so at most one load runs per
            // wrapper.
            if (!loading) {
                loading = true;
                callback.onAdStartLoad(adData);
                interstitialAd.loadAd();
            }
        }

        private InterstitialAdListener createListener() {
            return new InterstitialListener2(this);
        }

        public void showAd(String page) {
            try {
                // Showing before a load finishes is skipped without any report; page is recorded
                // only for an ad that is actually shown.
                if (isLoaded()) {
                    adData.page = page;
                    interstitialAd.show();
                }
            } catch (Exception e) {
                callback.onAdError(adData, "showInterstitial error!", e);
            }
        }

        public void destroy() {
            try {
                interstitialAd.destroy();
            } catch (Exception e) {
                callback.onAdError(adData, "destroy error!", e);
            }
        }
    }

    @Override
    public void loadAd(AdBase adData) {
        super.loadAd(adData);
        // Below API level 15 nothing is loaded and no error is reported, though the base loadAd
        // has already run.
        if (Build.VERSION.SDK_INT >= 15) {
            if (isEnabled()) {
                try {
                    // Ads are kept per activity, falling back to the application context.
                    int key = -1;
                    if (UpdateManager.activity != null) {
                        key = UpdateManager.activity.hashCode();
                    } else if (AppBootstrap.context != null) {
                        key = AppBootstrap.context.hashCode();
                    }
                    // A wrapper whose InterstitialAd could not be created is not stored and
                    // onAdInit is not sent, so the next loadAd for this key tries creation again.
                    // If neither activity nor context is set, every lookup uses key -1.
                    if (!interstitials.containsKey(key)) {
                        InterstitialWrapper interstitial = new InterstitialWrapper();
                        interstitial.initAd(adData);
                        if (interstitial.interstitialAd != null) {
                            interstitials.put(key, interstitial);
                            callback.onAdInit(adData, adData.adId);
                        }
                    }
                    // Reached both for a newly stored wrapper and an existing one; the wrapper
                    // itself ignores the call while a load is in flight.
                    if (interstitials.containsKey(key)) {
                        InterstitialWrapper interstitial = interstitials.get(key);
                        interstitial.loadAd();
                    }
                } catch (Exception e) {
                    callback.onAdError(adData, "loadAd error!", e);
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        try {
            int key = -1;
            if (UpdateManager.activity != null) {
                key = UpdateManager.activity.hashCode();
            } else if (AppBootstrap.context != null) {
                key = AppBootstrap.context.hashCode();
            }
            // No wrapper for the current key, for example before the first loadAd in this
            // activity, means not ready.
            if (interstitials.containsKey(key)) {
                InterstitialWrapper interstitial = interstitials.get(key);
                return interstitial.isLoaded();
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "ready error!", e);
        }
        return false;
    }

    @Override
    public String getName() {
        return "facebook";
    }

    @Override
    public void showAd(String page) {
        try {
            int key = -1;
            if (UpdateManager.activity != null) {
                key = UpdateManager.activity.hashCode();
            } else if (AppBootstrap.context != null) {
                key = AppBootstrap.context.hashCode();
            }
            // The key must match the one loadAd used; if the current activity changed since, no
            // wrapper is found and nothing is shown or reported.
            if (interstitials.containsKey(key)) {
                InterstitialWrapper interstitialWrapper = interstitials.get(key);
                interstitialWrapper.showAd(page);
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "showInterstitial error!", e);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        if (activity != null) {
            // Only the destroyed activity's own entry is released; a wrapper stored under the
            // application context key stays in the map.
            int key = activity.hashCode();
            if (interstitials.containsKey(key)) {
                interstitials.get(key).destroy();
                interstitials.remove(key);
            }
        }
    }
}
