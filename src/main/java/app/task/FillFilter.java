package app.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvalia.one.ads.model.AdBase;
import com.dorvalia.one.nads.ad.sen.SenSDK;

import java.util.List;

/**
 * Preload scheduler: starts the cache runs of the adapters and passes the activity lifecycle to
 * them. An instance stands for the full-screen ad last put on screen (current).
 */
public final class FillFilter {
    public static boolean heyzapInitialized;
    public static boolean ironSourceInitialized;
    /**
     * The full-screen ad last shown; null before the first one.
     */
    public static FillFilter current;

    private boolean shown = true;

    private FillFilter() {
    }

    public boolean isShown() {
        return shown;
    }

    static void shown() {
        current = new FillFilter();
    }

    static void closed() {
        if (current != null) {
            current.shown = false;
        }
    }

    /**
     * Called when the ad config is (re)loaded: starts the network SDKs that need it, then caches
     * every ad type once.
     */
    public static void init() {
        if (AdAdapterRegistry.cacheHandler == null) {
            AdAdapterRegistry.cacheHandler = new Handler(Looper.getMainLooper());
        }
        AdAdapterRegistry.cacheHandler.post(new SdkInitTask());
        AdAdapterRegistry.cacheHandler.post(new AdCacheAllTask());
    }

    /**
     * Starts the network SDKs on the main thread, with the app ids of the config (AdConfigManager
     * keeps AdColony's and Mobvista's in the preferences; Heyzap's is in the manifest).
     */
    private static final class SdkInitTask implements Runnable {
        @Override
        public void run() {
            AdColonyInitializer.configureSdk();
            MobvistaSdkInit.init();
            HeyzapSdkInitializer.initHeyzap();
            TapjoyConnectInit.init();
            BatmobiSdkInit.init();
            DuAdInitializer.initialize();
            SenSDK.initAd();
            String ironSourceKey = configuredId("ironsource");
            if (!TextUtils.isEmpty(ironSourceKey)) {
                IronSourceInitializer.initSdk(ironSourceKey);
            }
        }
    }

    /**
     * Asks for a cache run of one ad type. Before init (no config yet) there is nothing to load.
     */
    public static void fill(String type) {
        if (AdAdapterRegistry.cacheHandler != null) {
            AdAdapterRegistry.cacheHandler.post(new AdCacheTask(type));
        }
    }

    /**
     * The id the config gives the network for some ad type; null when it gives none.
     */
    public static String configuredId(String name) {
        for (List<AdBase> ads : AdConfigManager.getInstance().adsWeightsByType.values()) {
            for (AdBase ad : ads) {
                if (name.equals(ad.name) && !TextUtils.isEmpty(ad.adId)) {
                    return ad.adId;
                }
            }
        }
        return null;
    }

    public static void onResume(Activity activity) {
        IronSourceInitializer.onResume(activity);
        for (SdkVersionChecker adapter : AdAdapterRegistry.all()) {
            adapter.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        IronSourceInitializer.onPause(activity);
        for (SdkVersionChecker adapter : AdAdapterRegistry.all()) {
            adapter.onPause(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        for (SdkVersionChecker adapter : AdAdapterRegistry.all()) {
            adapter.onDestroy(activity);
        }
    }
}
