/*
 * Singleton that keeps one AdColony native ad view per activity, keyed by the activity's hash
 * code, and places it in the shared banner layout. loadAd creates and binds a holder for the
 * current activity on first use and requests a medium-rectangle view. The listener stores the
 * filled view and updates the manager's ready and created flags. bindView then adds that view to
 * bannerLayout, and pause, resume and destroy are forwarded to the given activity's holder, with
 * destroy also removing it. Errors are caught and reported to the callback.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyNativeAdViewListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Adcolony Banner Plugin
 */
public final class AdColonyNativeManager extends AdProvider {

    private static AdColonyNativeManager instance = new AdColonyNativeManager();
    /**
     * Keyed by the activity's hashCode; an entry lives until onDestroy is called with that
     * activity.
     */
    private Map<Integer, NativeAdHolder> holders = new HashMap<>();

    private AdColonyNativeManager() {
    }

    public static AdColonyNativeManager getInstance() {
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
            // A null UpdateManager.activity makes hashCode throw, and the catch reports it as a
            // load error.
            int activityHashCode = UpdateManager.activity.hashCode();
            if (!holders.containsKey(activityHashCode)) {
                NativeAdHolder holder = new NativeAdHolder();
                holder.bindAdData(data);

                holders.put(activityHashCode, holder);
                // onAdInit fires only when a holder is first created for this activity.
                callback.onAdInit(data, data.adId);
            }
            if (holders.containsKey(activityHashCode)) {
                holders.get(activityHashCode).loadAd();
            }
        } catch (Exception e) {
            callback.onAdError(data, "AdcolonyNative loadAd error!", e);
        }
    }

    @Override
    public void bindView(String page) {
        try {
            int activityHashCode = UpdateManager.activity.hashCode();
            if (holders.containsKey(activityHashCode)) {
                // Nothing happens when the current activity has no holder; the holder also skips
                // this if no view has been filled yet.
                holders.get(activityHashCode).attachView(page);
            }
        } catch (Exception e) {
            // bindView takes no placement, so errors are reported against adRequest.
            callback.onAdError(adRequest, "bindView error!", e);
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
    public void onPause(Activity activity) {
        super.onPause(activity);
        try {
            // Uses the activity argument, so only that activity's view is paused.
            int activityHashCode = activity.hashCode();
            if (holders.containsKey(activityHashCode)) {
                holders.get(activityHashCode).pause();
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "onPause error!", e);
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        try {
            int activityHashCode = activity.hashCode();
            if (holders.containsKey(activityHashCode)) {
                holders.get(activityHashCode).resume();
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "onResume error!", e);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        try {
            int activityHashCode = activity.hashCode();
            if (holders.containsKey(activityHashCode)) {
                holders.get(activityHashCode).destroy();
                // Destroy runs before remove, while the holder is still reachable through the map.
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
     * Holds the per-activity state: the ad data, the parsed zone id and the current native view.
     * Load gating uses the manager's created flag, which every holder shares.
     */
    class NativeAdHolder {

        final AdColonyNativeManager owner = AdColonyNativeManager.this;
        AdBase adData;
        private String zoneId = "";
        AdColonyNativeAdView adView;
        AdColonyNativeAdViewListener listener = new AdColonyNativeListener(AdColonyNativeManager.NativeAdHolder.this);

        public void bindAdData(AdBase data) {
            this.adData = data;
            // adId must split on underscore into exactly two parts, as "app_z1" gives zoneId "z1";
            // any other count leaves zoneId empty and skips SDK setup.
            String[] adIds = data.adId.split("_");
            if (adIds != null && adIds.length == 2) {
                zoneId = adIds[1];
                if (!AdSettings3.configured) {
                    AdColonyInitializer.configureSdk();
                }
            }
        }

        public void loadAd() {
            // created is set before the request and cleared only by the listener on a fill or
            // no-fill. Until then repeat loads return early, and it stays true if the request
            // throws.
            if (created) {
                return;
            }
            try {
                created = true;
                callback.onAdStartLoad(adData);

                AdColony.requestNativeAdView(zoneId, listener, AdColonyAdSize.MEDIUM_RECTANGLE);
            } catch (Exception e) {
                callback.onAdError(adData, "loadAd error!", e);
            }
        }

        public void attachView(String page) {
            // bannerLayout and bannerHeight come from the base class; without a layout or a filled
            // view, nothing is attached.
            if (bannerLayout == null || adView == null) {
                return;
            }

            adData.page = page;
            // Removing all views first leaves this ad view as the layout's only child.
            bannerLayout.removeAllViews();
            // Width wraps the content, height is bannerHeight, and the view is centred in the
            // layout.
            RelativeLayout.LayoutParams adParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, bannerHeight);
            adParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            adView.setLayoutParams(adParam);
            bannerLayout.addView(adView);
            // Stops focus from passing to the ad view's children.
            bannerLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        public boolean isReady() {
            // Returns the manager's shared ready flag, not anything held by this holder.
            return ready;
        }


        public void pause() {
            if (adView != null) {
                try {
                    adView.pause();
                } catch (Exception e) {
                    callback.onAdError(adData, "pause", e);
                }
            }
        }

        public void resume() {
            if (adView != null) {
                try {
                    adView.resume();
                } catch (Exception e) {
                    callback.onAdError(adData, "resume", e);
                }
            }
        }


        public void destroy() {
            if (adView != null) {
                try {
                    adView.destroy();
                } catch (Exception e) {
                    callback.onAdError(adData, "destroy", e);
                }
            }
        }
    }
}
