/*
 * Keeps one AdColony interstitial per activity, keyed by the hash code of UpdateManager.activity,
 * and drives it through load, readiness, show and destroy. loadAd creates and initialises the slot
 * on first use and starts a request. InterstitialSlotListener fills in the interstitial and sets
 * the provider-wide ready flag, which isReady reads and a close clears. onDestroy is the only path
 * that removes a slot, so the next loadAd for that activity starts over with a new one.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;

import java.util.HashMap;
import java.util.Map;

public final class AdColonyInterstitialProvider extends BaseInterstitialAd {
    private static AdColonyInterstitialProvider instance = new AdColonyInterstitialProvider();
    private Map<Integer, InterstitialSlot> slots = new HashMap<>();  // <Activity, InterstitialSlot>

    private AdColonyInterstitialProvider() {
    }

    public static AdColonyInterstitialProvider getInstance() {
        return instance;
    }

    // InterstitialSlot 以 Activity 为单位管理
    @Override
    public void loadAd(AdBase adRequest2) {
        super.loadAd(adRequest2);
        if (isEnabled()) {
            //创建，并初始化
            try {
                // A null current activity throws here and ends in onAdError instead of a load.
                int activityHash = UpdateManager.activity.hashCode();

                // onAdInit fires once per slot; after onDestroy removes the slot, the next load
                // creates a new one and fires it again.
                if (!slots.containsKey(activityHash)) {
                    InterstitialSlot newSlot = new InterstitialSlot();
                    newSlot.init(adRequest2);
                    slots.put(activityHash, newSlot);
                    callback.onAdInit(adRequest2, adRequest2.adId);
                }

                if (slots.containsKey(activityHash)) slots.get(activityHash).load();

            } catch (Exception e) {
                callback.onAdError(adRequest2, "AdColonyInterstitial loadAd error!", e);
            }
        }
    }

    @Override
    public boolean isReady() {
        try {
            int activityHash = UpdateManager.activity.hashCode();
            if (slots.containsKey(activityHash))
                return slots.get(activityHash).isReady();

        } catch (Exception e) {
            callback.onAdError(adRequest, "ready error!", e);
        }
        return false;
    }

    @Override
    public void showAd(String page) {
        try {
            // Shows whatever the ready flag says; nothing happens when there is no slot or nothing
            // has been filled.
            int activityHash = UpdateManager.activity.hashCode();
            if (slots.containsKey(activityHash))
                slots.get(activityHash).show(page);

        } catch (Exception e) {
            callback.onAdError(adRequest, "showInterstitial error!", e);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Keys on the given activity rather than the current one, and has no catch, so a null
        // activity throws to the caller.
        int activityHash = activity.hashCode();
        if (slots.containsKey(activityHash)) {
            slots.get(activityHash).destroy();
            // Removing the slot after destroy means the next loadAd for this activity builds a new
            // slot with a new request.
            slots.remove(activityHash);
        }
    }

    @Override
    public String getName() {
        return "adcolony";
    }

    class InterstitialSlot {
        final AdColonyInterstitialProvider provider = AdColonyInterstitialProvider.this;
        AdBase request;
        AdColonyInterstitial interstitial;
        boolean loading;
        private String zoneId = "";
        AdColonyInterstitialListener listener;

        InterstitialSlot() {
            listener = new InterstitialSlotListener(this);
        }

        public void init(AdBase adRequest2) {
            this.request = adRequest2;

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
            // While this guard is set, further loadAd calls for this slot do nothing; only the
            // listener's fill or no-fill callback clears it.
            if (!loading) {
                loading = true;
                callback.onAdStartLoad(request);
                // Not wrapped in its own try, so a failure here reaches the catch in the
                // provider's loadAd.
                AdColony.requestInterstitial(zoneId, listener);
            }
        }

        public boolean isReady() {
            return AdColonyInterstitialProvider.this.ready;
        }

        public void show(String page) {
            try {
                if (interstitial != null) {
                    // Stored on the request before showing, so the listener's later callbacks,
                    // which pass this same request, carry the page.
                    request.page = page;
                    interstitial.show();
                }
            } catch (Exception e) {
                callback.onAdError(request, "showInterstitial error!", e);
            }
        }

        public void destroy() {
            try {
                if (interstitial != null) interstitial.destroy();
            } catch (Exception e) {
                callback.onAdError(request, "destroy error!", e);
            }
        }
    }

}
