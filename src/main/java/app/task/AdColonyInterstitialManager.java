/*
 * Singleton that manages AdColony interstitials per activity, keyed by the activity's hash code.
 * loadAd creates and binds a holder for the current activity on first use, then asks it to request
 * an ad. The holder's adapter listener writes the result back into the holder and into the
 * manager's shared ready flag. isReady and show look up the holder for the current activity, and
 * onDestroy destroys and removes the holder for the given activity. Errors at each step are caught
 * and passed to the callback, not thrown.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;

import java.util.HashMap;
import java.util.Map;

public final class AdColonyInterstitialManager extends BaseRewardedAdapter {

    private static AdColonyInterstitialManager instance = new AdColonyInterstitialManager();
    /**
     * Keyed by the activity's hashCode; an entry stays until onDestroy is called with that
     * activity.
     */
    private Map<Integer, InterstitialAdHolder> holders = new HashMap<>();

    private AdColonyInterstitialManager() {
    }

    public static AdColonyInterstitialManager getInstance() {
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

        try {
            // If UpdateManager.activity is null, hashCode throws, and the catch below turns that
            // into onAdError.
            int activityHashCode = UpdateManager.activity.hashCode();
            if (!holders.containsKey(activityHashCode)) {
                InterstitialAdHolder holder = new InterstitialAdHolder();
                holder.bindAdData(data);

                holders.put(activityHashCode, holder);
                // onAdInit fires only when a new holder is created, not on later loads for the
                // same activity.
                callback.onAdInit(data, data.adId);
            }
            // After the insert above this check always holds; repeat requests are dropped by the
            // holder's own loading flag.
            if (holders.containsKey(activityHashCode)) {
                holders.get(activityHashCode).loadAd();
            }
        } catch (Exception e) {
            callback.onAdError(data, "AdColonyVideo loadAd error!", e);
        }
    }

    @Override
    public boolean isReady() {
        try {
            int activityHashCode = UpdateManager.activity.hashCode();
            if (holders.containsKey(activityHashCode)) {
                return holders.get(activityHashCode).isReady();
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "ready error!", e);
        }
        return false;
    }

    @Override
    public void show(String page) {
        try {
            // The page is written to adRequest before the holder lookup, so it is recorded
            // even when no holder exists.
            adRequest.page = page;
            int activityHashCode = UpdateManager.activity.hashCode();
            if (holders.containsKey(activityHashCode)) {
                holders.get(activityHashCode).show(page);
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "showVideo error!", e);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        try {
            // The key comes from the activity argument, not the current activity, so each
            // activity's destruction removes its own holder.
            int activityHashCode = activity.hashCode();
            if (holders.containsKey(activityHashCode)) {
                holders.get(activityHashCode).destroy();
                holders.remove(activityHashCode);
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "onDestroy error!", e);
        }
    }

    @Override
    public String getName() {
        return "adcolony";
    }

    /**
     * Holds the per-activity state: the ad data, the zone id parsed from it, the filled
     * interstitial and an in-flight flag. The adapter listener gets this holder so that callbacks
     * can reach it.
     */
    class InterstitialAdHolder {

        final AdColonyInterstitialManager owner = AdColonyInterstitialManager.this;
        AdBase adData;
        private String zoneId = "";
        AdColonyInterstitial interstitial;
        AdColonyInterstitialListener listener = new AdColonyInterstitialAdapter(AdColonyInterstitialManager.InterstitialAdHolder.this);
        boolean loading;

        public void bindAdData(AdBase data) {
            this.adData = data;
            // adId must split on underscore into exactly two parts; for example "app_z1" gives
            // zoneId "z1". Any other count leaves zoneId empty and skips SDK setup.
            String[] adIds = data.adId.split("_");
            if (adIds != null && adIds.length == 2) {
                zoneId = adIds[1];
                if (!AdSettings3.configured) {
                    AdColonyInitializer.configureSdk();
                }
            }
        }

        public void loadAd() {
            // loading is cleared only by the adapter's filled or not-filled callbacks; until one
            // arrives, further loads are ignored.
            if (loading) {
                return;
            }
            loading = true;

            callback.onAdStartLoad(adData);

            AdColony.requestInterstitial(zoneId, listener);
        }

        public boolean isReady() {
            // Returns the manager's shared ready flag, not anything held by this holder.
            return ready;
        }


        public void show(String page) {
            try {
                // interstitial is set only on a fill, so show does nothing before that.
                if (interstitial != null) {
                    adData.page = page;
                    interstitial.show();
                }
            } catch (Exception e) {
                callback.onAdError(adData, "showVideo error!", e);
            }
        }

        public void destroy() {
            try {
                if (interstitial != null) {
                    interstitial.destroy();
                }
            } catch (Exception e) {
                callback.onAdError(adData, "destroyVideo error!", e);
            }
        }
    }
}
