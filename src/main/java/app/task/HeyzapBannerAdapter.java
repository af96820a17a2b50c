/*
 * Keeps one Heyzap banner view per host activity, stored in a map under a hash code, behind a
 * singleton banner adapter. loadAd picks the key, builds and sizes a BannerState the first time
 * that key is seen, then asks it to load. The banner listener later updates the state's loading
 * and loaded flags, which isReady reads. getBannerView hands out the view for the current key, and
 * onDestroy destroys and drops the state for the finishing activity. Every public method must
 * derive the key the same way to reach the same banner.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.dorvalia.one.ads.common.AdSize;
import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;

import java.util.HashMap;
import java.util.Map;

public final class HeyzapBannerAdapter extends BannerAdapter {

    /**
     * Created with the class; the constructor is private, so getInstance always returns this one
     * object.
     */
    private static HeyzapBannerAdapter instance = new HeyzapBannerAdapter();

    public static HeyzapBannerAdapter getInstance(){
        return instance;
    }

    private HeyzapBannerAdapter(){}

    // One banner per host activity, keyed by its hash code
    private Map<Integer, BannerState> bannersByKey = new HashMap<Integer, BannerState>();

    /**
     * Per-activity banner state: loading stops overlapping loads, and loaded is set by the
     * listener and read by isReady.
     */
    class BannerState {
        // Outer adapter, used by the banner listener
        final HeyzapBannerAdapter adapter = HeyzapBannerAdapter.this;

        /**
         * Null until initBanner first runs, then reused for every later load of this state.
         */
        private BannerAdView bannerView;
        boolean loading;
        boolean loaded;

        AdBase placement;

        public boolean isLoaded() {
            return loaded;
        }

        public View getBannerView() {
            return bannerView;
        }

        /**
         * The placement is replaced on every call, but the view, its size and its listener are
         * built only once.
         */
        public void initBanner(AdBase placement0){
            placement = placement0;
            if (bannerView == null) {
                // Built on the current activity, the same one whose hash normally keys this state.
                bannerView  = new BannerAdView(UpdateManager.activity);
                // A bannerSize of 0 gives a fixed 320 by 50 dp box; any other value fills the
                // parent's width and takes the height from AdSize.adSize: 90 dp for the 728 unit,
                // 60 dp for 468, otherwise 50 dp. With density 2.0 and size 0 the view is 640 by
                // 100 pixels.
                if (AdConfig3.getInstance().bannerSize == 0) {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (320.0F * AdSize.density),
                            (int) (50.0F * AdSize.density));
                    bannerView.setLayoutParams(params);

                } else {
                    if (AdSize.adSize != AdSize.SizeUnit.ADSIZE_UNIT_728) {
                        if (AdSize.adSize == AdSize.SizeUnit.ADSIZE_UNIT_468) {
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    (int) (60.0F * AdSize.density));
                            bannerView.setLayoutParams(params);
                        } else {
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    (int) (50.0F * AdSize.density));
                            bannerView.setLayoutParams(params);
                        }

                    } else {
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) (90.0F * AdSize.density));
                        bannerView.setLayoutParams(params);
                    }

                }

                bannerView.setBannerListener(createListener());

            }
        }
        /**
         * Does nothing while loading is true; only the banner listener clears it, on an error or a
         * successful load.
         */
        public void loadBanner(){
            try{
                if (!loading) {
                    // The start is reported before the flag is set and the load begins.
                    callback.onAdStartLoad(placement);
                    loading = true;
                    bannerView.load();
                }
            }catch (Exception e){}
        }

        private HeyzapAds.BannerListener createListener() {
            return new HeyzapBannerListener(this);
        }

        /**
         * Destroy failures go to the callback instead of being thrown. onDestroy removes the state
         * from the map.
         */
        public void destroyBanner(){
            if (bannerView != null) {
                try{
                    bannerView.destroy();
                }catch (Exception e){
                    callback.onAdError(placement, "destroy error!", e);
                }
            }
        }
    }

    @Override
    public void loadAd(AdBase placement0) {
        super.loadAd(placement0);
        // Below Honeycomb nothing happens beyond the base class's loadAd.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                // Every method picks the key the same way: the current activity's hash, else the
                // bootstrap object's hash, else -1; onDestroy uses its own activity's hash first.
                // The methods must agree on this to find the same banner.
                int hashKey = -1;
                if (UpdateManager.activity != null) {
                    hashKey = UpdateManager.activity.hashCode();
                } else if (AppBootstrap.context != null) {
                    hashKey = AppBootstrap.context.hashCode();
                }

                // A state is built, stored and reported as initialized only for an unseen key; a
                // known key reuses its existing view.
                if (!bannersByKey.containsKey(hashKey)){
                    BannerState  banner = new BannerState();
                    banner.initBanner(placement0);
                    bannersByKey.put(hashKey, banner);
                    callback.onAdInit(placement0, placement0.adId);
                }
                // After the insert above this check always passes, so new and reused banners both
                // load.
                if (bannersByKey.containsKey(hashKey)) {
                    BannerState  banner = bannersByKey.get(hashKey);
                    banner.loadBanner();
                }
            }catch (Exception e) {
                callback.onAdError(placement0, "Heyzap Banner loadAd error!", e);
            }
        }

    }

    @Override
    public void onDestroy(Activity act) {
        super.onDestroy(act);
        try {
            // The activity being destroyed comes first, so its own banner is dropped even when
            // UpdateManager.activity points elsewhere.
            int hashKey = -1;
            if (act != null) {
                hashKey = act.hashCode();
            } else if (UpdateManager.activity != null) {
                hashKey = UpdateManager.activity.hashCode();
            } else if (AppBootstrap.context != null) {
                hashKey = AppBootstrap.context.hashCode();
            }

            // Destroys and removes only the banner for the act argument, else for the current
            // key.
            if (bannersByKey.containsKey(hashKey)) {
                BannerState banner = bannersByKey.get(hashKey);
                banner.destroyBanner();
                // Removing the entry makes the next loadAd for this key build a fresh view.
                bannersByKey.remove(hashKey);
            }
        } catch (Exception e) {
            // Errors here are reported against the adapter's last adRequest rather than a banner's
            // placement.
            callback.onAdError(adRequest, "onDestroy error!", e);
        }
    }

    /**
     * True only when the current key has a state whose listener has reported a load; false for an
     * unknown key or on an exception.
     */
    @Override
    public boolean isReady() {
        try {
            int hashKey = -1;
            if (UpdateManager.activity != null) {
                hashKey = UpdateManager.activity.hashCode();
            } else if (AppBootstrap.context != null) {
                hashKey = AppBootstrap.context.hashCode();
            }
            if (bannersByKey.containsKey(hashKey)) {
                BannerState  banner = bannersByKey.get(hashKey);
                return banner.isLoaded();
            }

        }catch(Exception e){
            callback.onAdError(adRequest, "ready error!", e);
        }
        return false;
    }

    @Override
    public View getBannerView() {
        try {
            int hashKey = -1;
            if (UpdateManager.activity != null) {
                hashKey = UpdateManager.activity.hashCode();
            } else if (AppBootstrap.context != null) {
                hashKey = AppBootstrap.context.hashCode();
            }
            if (bannersByKey.containsKey(hashKey)) {
                BannerState  banner = bannersByKey.get(hashKey);
                return banner.getBannerView();
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "getBannerView error!", e);
        }
        return null;
    }

    @Override
    public String getName() {
        return "heyzap";
    }
}
