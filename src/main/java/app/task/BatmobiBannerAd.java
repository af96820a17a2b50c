/*
 * Adapts a banner ad network to the app's provider interface and keeps one banner slot per screen
 * key. loadAd, getBannerView and isReady all build the key the same way: the hash code of
 * UpdateManager.activity, else of AppBootstrap.context, else -1. onDestroy first tries the
 * activity passed to it. loadAd creates and binds a slot the first time a key is seen, then asks
 * that slot to load. The slot's listener later stores the banner, sets its loaded flag and reports
 * to callback. getBannerView hands out the loaded view and resets the flags, and onDestroy cleans
 * the slot and removes it.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welriren.IAdListener;
import com.welriren.MntAdType;
import com.welriren.MntBanner;
import com.welriren.MntBuild;
import com.welriren.MntLib;

import java.util.HashMap;
import java.util.Map;

public class BatmobiBannerAd extends BannerAdapter {

    /**
     * A single shared instance is created eagerly; the constructor is private, so getInstance is
     * the only way to reach it.
     */
    private static BatmobiBannerAd INSTANCE = new BatmobiBannerAd();
    /**
     * Shared by every slot, but a slot reads it only once, in bind, so each slot keeps the
     * placement that was current when it was bound.
     */
    private String placementId;

    private BatmobiBannerAd() {
        super();
        this.bannerSlots = new HashMap<>();
    }

    public static BatmobiBannerAd getInstance() {
        return INSTANCE;
    }

    /**
     * Holds at most one slot per key, so repeated loads for the same screen reuse one slot and its
     * builder.
     */
    private Map<Integer, BannerSlot> bannerSlots;

    @Override
    public void loadAd(AdBase adRequest2) {
        super.loadAd(adRequest2);
        if (isEnabled()) {
            if (!TextUtils.isEmpty(adRequest2.adId)) {
                // The id must split into exactly three parts on "_", or the request is dropped
                // with no callback. The placement is everything after the first underscore, so
                // "a_b_c" gives "b_c". An empty id skips this step and keeps the previous
                // placementId.
                String[] id_ = adRequest2.adId.split("_");
                if (id_.length != 3) {
                    return;
                }
                this.placementId = adRequest2.adId.substring(adRequest2.adId.indexOf("_") + 1);
            }
            try {
                // -1 is the fallback key when neither an activity nor a context is set, so all
                // such calls share one slot.
                int key = -1;
                if (UpdateManager.activity != null) {
                    key = UpdateManager.activity.hashCode();
                } else if (AppBootstrap.context != null) {
                    key = AppBootstrap.context.hashCode();
                }
                // onAdInit fires only when a slot is created for a new key. Later loads reuse the
                // slot's builder, so a changed placementId does not reach it.
                if (!bannerSlots.containsKey(key)) {
                    final BannerSlot bannerSlot = new BannerSlot();
                    bannerSlot.bind(adRequest2);
                    this.bannerSlots.put(key, bannerSlot);
                    callback.onAdInit(adRequest2, adRequest2.adId);
                }
                // slot.load reports onAdStartLoad a second time unless a load is already pending,
                // in which case it returns at once.
                if (bannerSlots.containsKey(key)) {
                    final BannerSlot slot = this.bannerSlots.get(key);
                    this.callback.onAdStartLoad(adRequest2);
                    slot.load();
                }
            } catch (Exception e) {
                this.callback.onAdError(adRequest2, "load banner error!", e);
            }
        }
    }

    @Override
    public View getBannerView() {
        View savedBanner = null;
        try {
            int key = -1;
            if (UpdateManager.activity!=null) {
                key = UpdateManager.activity.hashCode();
            } else if (AppBootstrap.context != null) {
                key = AppBootstrap.context.hashCode();
            }
            if (bannerSlots.containsKey(key)) {
                // Returns null when there is no slot for the current key, or when that slot has
                // not received a banner yet.
                savedBanner = bannerSlots.get(key).getBannerView();
            }
        }catch (Exception e) {
            this.callback.onAdError(this.adRequest, "getBannerView error!", e);
        }
        return savedBanner;
    }

    @Override
    public boolean isReady() {
        boolean adLoaded = false;
        try {
            int key = -1;
            if (UpdateManager.activity!=null) {
                key = UpdateManager.activity.hashCode();
            } else if (AppBootstrap.context != null) {
                key = AppBootstrap.context.hashCode();
            }
            if (bannerSlots.containsKey(key)) {
                adLoaded = bannerSlots.get(key).isLoaded();
            }
        } catch (Exception e) {
            this.callback.onAdError(this.adRequest, "ready error!", e);
        }
        return adLoaded;
    }

    @Override
    public String getName() {
        return "batmobi";
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        try {
            // The passed activity is tried first, so the slot is found as long as it is the same
            // activity that was current when the slot was created.
            int key = -1;
            if (activity != null) {
                key = activity.hashCode();
            } else if (UpdateManager.activity != null) {
                key = UpdateManager.activity.hashCode();
            } else if (AppBootstrap.context != null) {
                key = AppBootstrap.context.hashCode();
            }
            if (bannerSlots.containsKey(key)) {
                BannerSlot slot = bannerSlots.get(key);
                slot.destroy();
                // After removal, the next loadAd for this key builds a fresh slot and reports
                // onAdInit again.
                bannerSlots.remove(key);
            }
        }catch (Exception e) {
            this.callback.onAdError(this.adRequest, "onDestroy error!", e);
        }
    }

    /**
     * Holds one banner request: the builder made in bind, the banner delivered by the listener,
     * and two flags. loading blocks overlapping loads, and loaded is what isReady reports.
     */
    class BannerSlot {
        /**
         * Kept so the listener can reach the adapter's callback.
         */
        final BatmobiBannerAd outer = BatmobiBannerAd.this;
        private MntBuild.Builder builder;
        MntBanner banner;
        AdBase request;
        boolean loading;
        boolean loaded;

        public boolean isLoaded() {
            return this.loaded;
        }

        public View getBannerView() {
            ViewGroup view = null;
            if (banner != null && banner.getView() != null) {
                view = (ViewGroup) banner.getView();
                // When fit layout is on, the banner's first child is stretched to fill the
                // container.
                boolean isFitLayout = AppSettings.isFitLayout();
                if (view.getChildCount() > 0 && isFitLayout) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    view.getChildAt(0).setLayoutParams(lp);
                }
                // Handing out the view counts as consuming it: both flags are cleared, so isReady
                // turns false and a new load may start.
                loaded = false;
                loading = false;
            }
            return view;
        }

        public void bind(AdBase adRequest2) {
            this.request = adRequest2;
            // The builder gets the current placementId, a fixed 320x50 banner type, and a listener
            // tied to this slot.
            builder = new MntBuild.Builder(AppBootstrap.context, placementId, MntAdType.Banner.BANNER_320X50.getType(), createListener());
        }

        public void load() {
            // A second load while one is pending returns without any callback.
            if (this.loading) return;
            this.loading = true;
            BatmobiBannerAd.this.callback.onAdStartLoad(this.request);
            try {
                // Build or load failures are reported through the event target. Once the load has
                // started, the loading flag stays set until a listener callback clears it.
                MntLib.load(builder.build());
            } catch (Exception e) {
                this.loading = false;
                BatmobiBannerAd.this.callback.onAdError(this.request, "load ad error!", e);
            }
        }

        private IAdListener createListener() {
            return new BatmobiBannerListener(this);
        }

        public void destroy() {
            try {
                if (this.banner != null) {
                    this.banner.clean();
                }
            }catch (Exception e) {
                BatmobiBannerAd.this.callback.onAdError(this.request, "destroy exception!", e);
            }
        }
    }
}
