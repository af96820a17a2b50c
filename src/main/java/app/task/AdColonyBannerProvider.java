/*
 * Keeps one AdColony native banner slot per screen and routes the ad lifecycle calls to it. Every
 * entry point works out an integer key and looks the slot up in bannerSlots: the current
 * activity's hash code, else the application context's, else -1. Only loadAd creates a slot, so
 * pause, resume, getBannerView and isReady do nothing until it has run for that key. The ready
 * flag belongs to the provider and BannerSlotListener sets and clears it, so every slot shares it.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyNativeAdViewListener;
import com.dorvalia.one.ads.common.AdSize;

import java.util.HashMap;
import java.util.Map;

public final class AdColonyBannerProvider extends BannerAdapter {
    /**
     * Created eagerly when the class loads; getInstance hands out this single object, and
     * BannerSlotListener passes it to onAdLoadSucceeded.
     */
    private static AdColonyBannerProvider instance = new AdColonyBannerProvider();

    private AdColonyBannerProvider() {
    }

    public static AdColonyBannerProvider getInstance() {
        return instance;
    }

    /**
     * Keyed by hash code rather than by the activity object, so two objects with equal hashes
     * share a slot. The key is -1 when neither the activity nor the context is set.
     */
    private Map<Integer, BannerSlot> bannerSlots = new HashMap<>();  //<Activity, BannerSlot>

    @Override
    public void loadAd(AdBase adRequest2) {
        // Runs before the isEnabled check, so the base class sees every request even when this
        // network is disabled.
        super.loadAd(adRequest2);
        if (isEnabled()) {
            try {
                // Every method below works out the key the same way, except that onDestroy prefers
                // its activity argument. They must stay in step or lookups will miss the slot.
                int activityHash = -1;

                if (UpdateManager.activity != null) {
                    activityHash = UpdateManager.activity.hashCode();
                } else {
                    if (AppBootstrap.context != null) {
                        activityHash = AppBootstrap.context.hashCode();
                    }
                }

                // The first load for a key builds and initialises the slot and fires onAdInit
                // once. Later loads reuse that slot, which keeps its first request and zone even
                // if adRequest2 differs.
                if (!bannerSlots.containsKey(activityHash)) {
                    BannerSlot holder = new BannerSlot();
                    holder.init(adRequest2);
                    bannerSlots.put(activityHash, holder);
                    callback.onAdInit(adRequest2, adRequest2.adId);
                }

                // Always true after the block above; load itself does nothing while an earlier
                // request is still pending.
                if (bannerSlots.containsKey(activityHash))
                    bannerSlots.get(activityHash).load();
            } catch (Exception e) {
                callback.onAdError(adRequest2, "AdColonyBanner loadAd error!", e);
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // The lookup uses the activity argument, falling back to the current activity.
        try {
            int activityHash = -1;
            if (activity != null) {
                activityHash = activity.hashCode();
            } else if (UpdateManager.activity != null) {
                activityHash = UpdateManager.activity.hashCode();
            } else {
                if (AppBootstrap.context != null) {
                    activityHash = AppBootstrap.context.hashCode();
                }
            }

            // destroy releases the native view but leaves the slot in the map, so a later loadAd
            // for this key reuses it.
            if (bannerSlots.containsKey(activityHash))
                bannerSlots.get(activityHash).destroy();
        } catch (Exception e) {
            // adRequest is not a parameter here; the lifecycle calls carry no request, so the
            // inherited field is reported.
            callback.onAdError(adRequest, "onDestroy error!", e);
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        try {
            int activityHash = -1;
            if (UpdateManager.activity != null) {
                activityHash = UpdateManager.activity.hashCode();
            } else {
                if (AppBootstrap.context != null) {
                    activityHash = AppBootstrap.context.hashCode();
                }
            }
            if (bannerSlots.containsKey(activityHash))
                bannerSlots.get(activityHash).pause();
        } catch (Exception e) {
            callback.onAdError(adRequest, "onPause error!", e);
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        try {
            int activityHash = -1;
            if (UpdateManager.activity != null) {
                activityHash = UpdateManager.activity.hashCode();
            } else {
                if (AppBootstrap.context != null) {
                    activityHash = AppBootstrap.context.hashCode();
                }
            }

            if (bannerSlots.containsKey(activityHash))
                bannerSlots.get(activityHash).resume();
        } catch (Exception e) {
            callback.onAdError(adRequest, "onResume error!", e);
        }
    }

    @Override
    public View getBannerView() {
        try {
            int activityHash = -1;
            if (UpdateManager.activity != null) {
                activityHash = UpdateManager.activity.hashCode();
            } else {
                if (AppBootstrap.context != null) {
                    activityHash = AppBootstrap.context.hashCode();
                }
            }

            // Handing out the view clears the shared ready flag (see getView), so a second call
            // returns the same view while isReady reports false.
            if (bannerSlots.containsKey(activityHash)) {
                return bannerSlots.get(activityHash).getView();
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "getBannerView error!", e);
        }
        return null;
    }

    @Override
    public boolean isReady() {
        try {
            int activityHash = -1;
            if (UpdateManager.activity != null) {
                activityHash = UpdateManager.activity.hashCode();
            } else {
                if (AppBootstrap.context != null) {
                    activityHash = AppBootstrap.context.hashCode();
                }
            }

            if (bannerSlots.containsKey(activityHash)) {
                return bannerSlots.get(activityHash).isReady();
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "ready error!", e);
        }
        return false;
    }

    /**
     * Holds one native banner request per key: the request it was created with, the zone taken
     * from its id, the filled view, and a loading guard that stops overlapping requests.
     */
    class BannerSlot {
        /**
         * Lets BannerSlotListener reach the provider's callback and its shared ready flag.
         */
        final AdColonyBannerProvider provider = AdColonyBannerProvider.this;
        AdBase request;
        AdColonyNativeAdView bannerView;

        /**
         * Stays empty unless init finds exactly two '_'-separated parts in the ad id.
         */
        private String zoneId = "";
        boolean loading;
        AdColonyNativeAdViewListener listener;

        BannerSlot() {
            listener = new BannerSlotListener(this);
        }

        public void init(AdBase adRequest2) {
            this.request = adRequest2;

            // Example: "a_b" gives zoneId "b"; "a_b_c", or an id without '_', leaves zoneId empty
            // and skips SDK setup.
            String[] splitId = adRequest2.adId.split("_");
            if (splitId != null && splitId.length == 2) {
                zoneId = splitId[1];
                //尚未初始化SDK时，需要自行初始化SDK。
                if (!AdSettings3.configured) {
                    AdColonyInitializer.configureSdk();
                }
            }
        }

        public void load() {
            // loading is set here and cleared only by the listener's fill or no-fill callbacks.
            if (!loading) {
                try {
                    loading = true;

                    AdColonyAdSize adSize;
                    // bannerSize 0 asks for a fixed 320x50 dp banner. Any other value fills the
                    // parent's width, with a 90 dp height for the 728 size unit or 50 dp
                    // otherwise. Example: density 2 with bannerSize 0 gives 640x100 pixels.
                    if (AdConfig3.getInstance().bannerSize == 0) {
                        adSize = new AdColonyAdSize((int) (320f * AdSize.density), (int) (50f * AdSize.density));
                    } else {
                        //728
                        if (AdSize.adSize == AdSize.SizeUnit.ADSIZE_UNIT_728) {
                            adSize = new AdColonyAdSize(ViewGroup.LayoutParams.MATCH_PARENT, (int) (90f * AdSize.density));
                        } else {
                            adSize = new AdColonyAdSize(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50f * AdSize.density));
                        }
                    }

                    // Reported before the request goes to the SDK.
                    callback.onAdStartLoad(request);
                    AdColony.requestNativeAdView(zoneId, listener, adSize);
                } catch (Exception e) {
                    callback.onAdError(request, "loadAd error!", e);
                }
            }
        }

        public void destroy() {
            if (bannerView != null) bannerView.destroy();
        }

        public void pause() {
            if (bannerView != null) bannerView.pause();
        }

        public void resume() {
            if (bannerView != null) bannerView.resume();
        }

        /**
         * Reading the view uses up readiness: the provider-wide flag is cleared even when
         * bannerView is still null, and only a later fill sets it again.
         */
        public View getView() {
            AdColonyBannerProvider.this.ready = false;
            return bannerView;
        }

        public boolean isReady() {
            // Reads the provider's flag, not this slot's, so a fill for any key makes every slot
            // report ready.
            return AdColonyBannerProvider.this.ready;
        }
    }

    @Override
    public String getName() {
        return "adcolony";
    }
}
