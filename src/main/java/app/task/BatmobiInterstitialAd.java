/*
 * Adapts an interstitial ad network to the app's provider interface and keeps one interstitial
 * slot per key. loadAd, showAd and isReady key slots on the hash code of UpdateManager.activity,
 * else AppBootstrap.context, else -1. onDestroy uses the activity passed to it instead. A new slot
 * starts loading as soon as it is bound. The listener later sets ready and stores the interstitial
 * that show displays, and it sends the network's events to callback.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.app.Activity;
import android.text.TextUtils;

import com.welriren.IAdListener;
import com.welriren.MntAdType;
import com.welriren.MntBuild;
import com.welriren.MntInterstitial;
import com.welriren.MntLib;

import java.util.HashMap;

public class BatmobiInterstitialAd extends BaseInterstitialAd {

    private static BatmobiInterstitialAd INSTANCE = new BatmobiInterstitialAd();
    /**
     * Set by loadAd from the request id. It is read only when a slot first creates its builder.
     */
    private String placementId;

    private BatmobiInterstitialAd() {
        super();
        this.interstitialSlots = new HashMap<>();
    }

    public static BatmobiInterstitialAd getInstance() {
        return INSTANCE;
    }

    private HashMap<Integer, InterstitialSlot> interstitialSlots;

    @Override
    public void loadAd(AdBase adRequest2) {
        super.loadAd(adRequest2);
        if (isEnabled()) {
            if (!TextUtils.isEmpty(adRequest2.adId)) {
                // The id must split into exactly three parts on "_", with the placement taken
                // after the first underscore, so "x_y_z" gives "y_z". Any other part count returns
                // without a callback.
                String[] id_ = adRequest2.adId.split("_");
                if (id_.length != 3) {
                    return;
                }
                this.placementId = adRequest2.adId.substring(adRequest2.adId.indexOf("_") + 1);
            }
            try {
                int key = -1;
                if (UpdateManager.activity!=null) {
                    key = UpdateManager.activity.hashCode();
                } else if (AppBootstrap.context!=null) {
                    key = AppBootstrap.context.hashCode();
                }
                // bind already starts a load, so while that load is pending the slot.load below
                // returns at once and the network is asked only once.
                if (!interstitialSlots.containsKey(key)) {
                    InterstitialSlot slot = new InterstitialSlot();
                    slot.bind(adRequest2);
                    this.interstitialSlots.put(key, slot);
                    callback.onAdInit(adRequest2, adRequest2.adId);
                }
                if (interstitialSlots.containsKey(key)) {
                    InterstitialSlot slot = interstitialSlots.get(key);
                    slot.load();
                }
            } catch (Exception e) {
                this.callback.onAdError(adRequest2, "loadAd error!", e);
            }
        }
    }

    @Override
    public void showAd(String source) {
        try {
            int key = -1;
            if (UpdateManager.activity!=null) {
                key = UpdateManager.activity.hashCode();
            } else if (AppBootstrap.context != null) {
                key = AppBootstrap.context.hashCode();
            }
            if (interstitialSlots.containsKey(key)) {
                InterstitialSlot slot = interstitialSlots.get(key);
                // If there is no slot for the current key, or no interstitial has loaded yet,
                // nothing is shown and no callback fires.
                slot.show(source);
            }
        }catch (Exception e) {
            this.callback.onAdError(this.adRequest, "showInterstitial error!", e);
        }
    }

    @Override
    public boolean isReady() {
        boolean result = false;
        try {
            int key = -1;
            if (UpdateManager.activity != null) {
                key = UpdateManager.activity.hashCode();
            } else if (AppBootstrap.context != null) {
                key = AppBootstrap.context.hashCode();
            }
            if (interstitialSlots.containsKey(key)) {
                InterstitialSlot slot = interstitialSlots.get(key);
                result = slot.isReady();
            }
        }catch (Exception e) {
            this.callback.onAdError(this.adRequest, "ready error!", e);
        }
        return result;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // The key comes from the given activity here, not from UpdateManager.
        int key = activity.hashCode();
        if (interstitialSlots.containsKey(key)) {
            InterstitialSlot slot = interstitialSlots.get(key);
            slot.destroy();
            // After removal, the next loadAd for this key builds a new slot and reports onAdInit
            // again.
            interstitialSlots.remove(key);
        }
    }

    @Override
    public String getName() {
        return "batmobi";
    }

    /**
     * Holds one interstitial request. The listener sets ready on a successful load and clears it
     * on show, close, click or error.
     */
    class InterstitialSlot {
        final BatmobiInterstitialAd outer = BatmobiInterstitialAd.this;
        AdBase request;
        private MntBuild.Builder builder;
        MntInterstitial interstitial;
        boolean loading;
        boolean ready;

        public void bind(AdBase adRequest2) {
            this.request = adRequest2;
            // The builder is created only once per slot, so later binds keep the first placement
            // and listener.
            if (builder == null) {
                builder = new MntBuild.Builder(AppBootstrap.context,
                        placementId,
                        MntAdType.INTERSTITIAL_320X480.getType(),
                        createListener());
            }
            this.load();
        }

        public void load() {
            if (this.loading) return;
            this.loading = true;
            // There is no try here; a failure goes up to loadAd's catch, which reports it through
            // onAdError.
            MntLib.load(builder.build());
        }

        public void show(String source) {
            if (interstitial != null) {
                // The source is written onto the shared request so that later callbacks carry the
                // page the ad was shown on.
                this.request.page = source;
                interstitial.show();
            }
        }

        private IAdListener createListener() {
            return new BatmobiInterstitialListener(this);
        }

        public boolean isReady() {
            return this.ready;
        }

        public void destroy() {
            if (interstitial != null) {
                try {
                    interstitial.onDestory();
                }catch (Exception e) {
                    BatmobiInterstitialAd.this.callback.onAdError(this.request, "destroy error!", e);
                }
            }
        }
    }
}
