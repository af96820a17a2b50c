/*
 * Loads and shows Facebook rewarded video ads, one RewardedWrapper per activity in a map keyed by
 * the activity's hashCode, or the application context's when no activity is set. loadAd finds or
 * creates the wrapper for the current key and asks it to load; isReady and show look up the same
 * key, and onDestroy destroys and removes the destroyed activity's wrapper. Each wrapper creates
 * its RewardedVideoAd once, with FacebookRewardedListener attached, and treats a loaded ad as
 * ready only for a configured number of seconds after lastLoadTime.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.app.Activity;
import android.os.Build;

import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public class FacebookRewardedAdapter extends BaseRewardedAdapter {
    private static FacebookRewardedAdapter instance = new FacebookRewardedAdapter();
    private Map<Integer, RewardedWrapper> wrappers = new HashMap<Integer, RewardedWrapper>();

    class RewardedWrapper {
        final FacebookRewardedAdapter adapter = FacebookRewardedAdapter.this;
        private RewardedVideoAd rewardedVideoAd = null;
        boolean loading = false;

        public void loadAd(AdBase adData) {
            // Repeated calls do nothing while loading is true.
            if (!loading) {
                loading = true;
                // The video ad and its listener are created only once per wrapper; later loads
                // reuse them and onAdInit is not reported again.
                if (rewardedVideoAd == null) {
                    callback.onAdInit(adData, adData.adId);
                    rewardedVideoAd = new RewardedVideoAd(AppBootstrap.context, adData.adId);
                    rewardedVideoAd.setAdListener(createListener());
                }
                requestLoad();
            }
        }

        private void requestLoad() {
            // Reports the adapter's current adRequest rather than the adData passed to loadAd.
            callback.onAdStartLoad(adRequest);
            try {
                rewardedVideoAd.loadAd();

            } catch (Exception e) {
                callback.onAdError(adRequest, "load video error!", e);
            }
        }

        private RewardedVideoAdListener createListener() {

            return new FacebookRewardedListener(this);
        }


        public void showAd(String page) {
            // Shows whenever the ad object exists, without checking isLoaded.
            if (rewardedVideoAd != null) {
                adRequest.page = page;
                rewardedVideoAd.show();
            }
        }

        // A loaded ad only counts as ready until the configured expiry (default one hour) has passed.
        public boolean isLoaded() {
            // For example, with a configured value of 1800 and a load 2000 seconds ago, seconds is
            // 2000, which is not below 1800, so the ad counts as not loaded. A missing or
            // non-numeric value makes parseInt throw, which isReady catches and reports.
            long span = System.currentTimeMillis() - lastLoadTime;
            long seconds = span / 1000;
            int sec = Integer.parseInt(AdConfig3.getInstance().configValues.get("interstitial"));
            if (sec <= 0) {
                sec = 60 * 60;
            }
            return rewardedVideoAd != null && seconds < sec && rewardedVideoAd.isAdLoaded();
        }

        public void destroy() {
            if (rewardedVideoAd != null) {
                rewardedVideoAd.destroy();
            }
        }
    }

    private FacebookRewardedAdapter() {
    }

    public static FacebookRewardedAdapter getInstance() {
        return instance;
    }

    @Override
    public void loadAd(AdBase adData) {
        super.loadAd(adData);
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
                    RewardedWrapper rewardedWrapper = null;
                    // The wrapper is stored before it loads, so later calls for this key reuse it
                    // whatever the outcome of that load.
                    if (!wrappers.containsKey(key)) {
                        rewardedWrapper = new RewardedWrapper();
                        wrappers.put(key, rewardedWrapper);
                    } else {
                        rewardedWrapper = wrappers.get(key);
                    }
                    rewardedWrapper.loadAd(adData);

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
            if (wrappers.containsKey(key)) {
                RewardedWrapper rewardedWrapper = wrappers.get(key);
                return rewardedWrapper.isLoaded();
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
    public void show(String page) {

        try {
            int key = -1;
            if (UpdateManager.activity != null) {
                key = UpdateManager.activity.hashCode();
            } else if (AppBootstrap.context != null) {
                key = AppBootstrap.context.hashCode();
            }
            if (wrappers.containsKey(key)) {
                RewardedWrapper rewardedWrapper = wrappers.get(key);
                rewardedWrapper.showAd(page);
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "showVideo error!", e);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Uses the same key loadAd used while this activity was current; a wrapper under the
        // application context key is kept.
        int key = activity.hashCode();
        if (wrappers.containsKey(key)) {
            RewardedWrapper rewardedWrapper = wrappers.get(key);
            rewardedWrapper.destroy();
            wrappers.remove(key);
        }
    }
}
