package app.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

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
     * Called when the ad config is (re)loaded: caches every ad type once.
     */
    public static void init() {
        BatmobiSdkInit.init();
        DuAdInitializer.initialize();
        if (AdAdapterRegistry.cacheHandler == null) {
            AdAdapterRegistry.cacheHandler = new Handler(Looper.getMainLooper());
        }
        AdAdapterRegistry.cacheHandler.post(new AdCacheAllTask());
    }

    /**
     * Asks for a cache run of one ad type. Before init (no config yet) there is nothing to load.
     */
    public static void fill(String type) {
        if (AdAdapterRegistry.cacheHandler != null) {
            AdAdapterRegistry.cacheHandler.post(new AdCacheTask(type));
        }
    }

    public static void onResume(Activity activity) {
        for (SdkVersionChecker adapter : AdAdapterRegistry.all()) {
            adapter.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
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
