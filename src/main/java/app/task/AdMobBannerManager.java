/*
 * Singleton that keeps one AdMob banner view per key in a map. Each method derives the key from
 * the current activity, falling back to the application context, or to -1 when both are null.
 * loadAd creates and binds a holder on first use and then asks it to load. The holder builds the
 * AdView and sends a request carrying the test-device and family settings, and its listener
 * records the loaded state. isReady and getBannerView read the holder for the current key, and the
 * lifecycle calls are forwarded to a holder, with onDestroy also removing it.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public final class AdMobBannerManager extends BannerAdapter {

    private static AdMobBannerManager instance = new AdMobBannerManager();
    /**
     * Keys are activity or context hash codes, or -1; an entry stays until onDestroy computes the
     * same key.
     */
    private Map<Integer, BannerHolder> holders = new HashMap<>();


    private AdMobBannerManager() {
    }

    public static AdMobBannerManager getInstance() {
        return instance;
    }

    @Override
    public void loadAd(AdBase data) {
        super.loadAd(data);
        if (!isEnabled()) {
            return;
        }

        try {
            // -1 is used as the key when neither an activity nor a context is set, and a holder
            // can be stored under it.
            int activityHashCode = -1;
            if (UpdateManager.activity != null) {
                activityHashCode = UpdateManager.activity.hashCode();
            } else if (AppBootstrap.context != null) {
                activityHashCode = AppBootstrap.context.hashCode();
            }
            if (!holders.containsKey(activityHashCode)) {
                BannerHolder holder = new BannerHolder();
                holder.bindAdData(data);
                holders.put(activityHashCode, holder);
                // onAdInit fires only when a holder is first created for this key.
                callback.onAdInit(data, data.adId);
            }
            if (holders.containsKey(activityHashCode)) {
                // Repeat calls reach the holder, whose loading flag drops them while a request is
                // in flight.
                holders.get(activityHashCode).loadAd();
            }
        } catch (Exception e) {
            callback.onAdError(data, "Admob Banner loadAd error!", e);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // The key comes from the activity argument, falling back to the currently held activity
        // or the application context when none is given.
        super.onDestroy(activity);
        try {
            int activityHashCode = -1;
            if (activity != null) {
                activityHashCode = activity.hashCode();
            } else if (UpdateManager.activity != null) {
                activityHashCode = UpdateManager.activity.hashCode();
            } else if (AppBootstrap.context != null) {
                activityHashCode = AppBootstrap.context.hashCode();
            }
            // A holder stored under the context key or -1 is matched here only when no activity
            // argument is passed and no current activity is held.
            if (holders.containsKey(activityHashCode)) {
                holders.get(activityHashCode).destroy();
                holders.remove(activityHashCode);
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "onDestroy error!", e);
        }
    }

    @Override
    public void onPause(Activity activity) {
        // Unlike onDestroy, the key ignores the activity argument and uses the currently held
        // activity.
        super.onPause(activity);
        try {
            int activityHashCode = -1;
            if (UpdateManager.activity != null) {
                activityHashCode = UpdateManager.activity.hashCode();
            } else if (AppBootstrap.context != null) {
                activityHashCode = AppBootstrap.context.hashCode();
            }
            // The holder paused is the one for the current key, which need not belong to the
            // activity argument.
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
            int activityHashCode = -1;
            if (UpdateManager.activity != null) {
                activityHashCode = UpdateManager.activity.hashCode();
            } else if (AppBootstrap.context != null) {
                activityHashCode = AppBootstrap.context.hashCode();
            }
            if (holders.containsKey(activityHashCode)) {
                // The resumed holder is found the same way as in onPause, from the current
                // activity or the context.
                holders.get(activityHashCode).resume();
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "onResume error!", e);
        }
    }


    @Override
    public boolean isReady() {
        try {
            int activityHashCode = -1;
            if (UpdateManager.activity != null) {
                activityHashCode = UpdateManager.activity.hashCode();
            } else if (AppBootstrap.context != null) {
                activityHashCode = AppBootstrap.context.hashCode();
            }
            // Returns the holder's loaded flag, which the listener sets on success and clears on
            // failure; the result is false when no holder matches or the lookup throws.
            if (holders.containsKey(activityHashCode)) {
                return holders.get(activityHashCode).isReady();
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "ready error!", e);
        }
        return false;
    }

    @Override
    public View getBannerView() {
        try {
            int activityHashCode = -1;
            if (UpdateManager.activity != null) {
                activityHashCode = UpdateManager.activity.hashCode();
            } else if (AppBootstrap.context != null) {
                activityHashCode = AppBootstrap.context.hashCode();

            }
            if (holders.containsKey(activityHashCode)) {
                // Returns the holder's AdView even before it has loaded; the result is null when
                // no holder matches the current key.
                return holders.get(activityHashCode).getBannerView();
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "getBannerView error!", e);
        }
        return null;
    }

    @Override
    public String getName() {
        return "admob";
    }

    // 持有Ad对象，维持其生命周期并响应Android 生命周期
    class BannerHolder {

        final AdMobBannerManager owner = AdMobBannerManager.this;
        /**
         * Created once in bindAdData from the application context rather than an activity.
         */
        private AdView adView;
        boolean loading;
        boolean loaded;
        AdBase adData;

        public boolean isReady() {
            return loaded;
        }

        public View getBannerView() {
            return adView;
        }

        public void bindAdData(AdBase data) {

            this.adData = data;
            // A second bind only replaces adData; the existing view keeps its ad unit id, size and
            // listener.
            if (adView != null) {
                return;
            }
            adView = new AdView(AppBootstrap.context);
            adView.setAdUnitId(data.adId);
            // A bannerSize of 0 selects the fixed BANNER size, and any other value selects
            // SMART_BANNER.
            if (AdConfig3.getInstance().bannerSize == 0) {
                adView.setAdSize(AdSize.BANNER);
            } else
                adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdListener(createListener());
        }

        public void loadAd() {
            try {
                // loading is cleared by the listener on success or failure, or by the catch below,
                // so loads that overlap one in flight are dropped.
                if (loading) {
                    return;
                }
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                if (!TextUtils.isEmpty(AdSettings3.testDeviceId)) {
                    adRequestBuilder.addTestDevice(AdSettings3.testDeviceId);
                }
                AdRequest adRequest;
                // In family mode the request carries an extras bundle that marks the app as
                // designed for families, and it is tagged for child-directed treatment.
                if (FamilyPolicy.isAdFamilyEnabled()) {
                    Bundle extras = new Bundle();
                    extras.putBoolean("is_designed_for_families", true);
                    adRequest = adRequestBuilder
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .tagForChildDirectedTreatment(true)
                            .build();
                } else {
                    adRequest = adRequestBuilder.build();
                }

                // The flag and the start callback come only after the request is built, so a throw
                // while building leaves loading false.
                loading = true;
                callback.onAdStartLoad(adData);

                adView.loadAd(adRequest);
            } catch (Exception e) {
                loading = false;
                callback.onAdError(adData, "loadAd error!", e);
            }
        }

        private AdListener createListener() {
            return new AdMobBannerListener(AdMobBannerManager.BannerHolder.this);
        }


        public void destroy() {
            // The view is destroyed but not cleared; the manager drops the holder right after this
            // call.
            if (adView != null) {
                try {
                    adView.destroy();
                } catch (Exception e) {
                    callback.onAdError(adData, "destroy", e);
                }
            }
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

    }
}
