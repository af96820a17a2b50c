/*
 * Static entry point the host app calls for ad lifecycle events, readiness checks, display and
 * settings. The onCreate, onResume, onPause and onDestroy calls are passed on to FillFilter and
 * the banner and native managers. Between onResume and onPause a home-key watcher is registered,
 * and its callback sets showOnResume so that the next resume can show a "switchin" interstitial.
 * Each isXReady check asks its manager and, when the answer is no, requests a fill for that ad
 * type, so a readiness query also starts loading. Native and banner UI work is posted to the
 * activity's UI thread through small Runnable tasks, and most entry points log exceptions instead
 * of throwing them.
 */
package app.task;

import com.dorvalia.one.AdListener;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.dorvalia.one.ads.common.AdSize;
import com.dorvalia.one.ads.model.CustomAdData;
import com.dorvalia.one.nads.AdPlatform;

import java.util.List;

public final class ErrorReporter {
    /**
     * Makes AdSize.init run only on the first onCreate of the process.
     */
    private static boolean sdkInitialized;
    /**
     * Shared callback holder; setAdListener stores the app's listener in it.
     */
    public static AdCallbacks callbacks = new AdCallbacks();
    /**
     * Becomes true on the first "home" request, and every later "home" request is ignored for the
     * life of the process.
     */
    public static boolean homeShown = false;
    /**
     * Written by HomeKeyCallback when Home is pressed, then read and cleared by onResume; it is
     * package-private so that callback can reach it.
     */
    static boolean showOnResume;
    /**
     * Watcher created by the latest onResume; onPause detaches and unregisters it.
     */
    private static HomeKeyWatcher homeKeyWatcher;

    public static void onCreate(Activity activity) {
        try {
            if (!sdkInitialized) {
                sdkInitialized = true;
                AdSize.init(activity);
            }
            // Because this is reset here, a home press recorded before this activity was created
            // cannot trigger a switch-in ad on its first resume.
            showOnResume = false;
            BannerAdManager.onCreate(activity);
            NativeAdManager2.onCreate(activity);
        } catch (Exception e) {
            AdLogger.error("AdsAgent onCreate error==>", e);
        }
    }

    public static void initAds(Context context) {
        try {
            // Config loads first. An exception in any step skips the steps after it and is only
            // logged.
            AdConfig3.loadConfig();
            checkSdkVersions();
            FillFilter.init();
        } catch (Exception e) {
            AdLogger.error(e);
        }
    }

    private static void checkSdkVersions() {
        // SDK version checks run only in test mode. Each check covers a network only when that
        // network's SDK is present.
        if (AdSettings3.testMode) {
            // Facebook
            if (AdPlatform.isPlatformSdkIn(AdPlatform.NAME_FACEBOOK)) {
                SdkVersionChecker.checkVersion("com.facebook.ads.BuildConfig", "VERSION_NAME", "4.23.0", "facebook");
            }

            // Unity
            if (AdPlatform.isPlatformSdkIn(AdPlatform.NAME_UNITY)) {
                SdkVersionChecker.checkVersion("com.unity3d.ads.BuildConfig", "VERSION_NAME", "2.0.8", "unity");
            }

            // Nvungle
            if (AdPlatform.isPlatformSdkIn(AdPlatform.NAME_NVUNGLE)) {
                // The Nvungle SDK is checked by its own checker instead of through a BuildConfig
                // field lookup.
                NvungleSdkChecker.check();
            }

            // Admob
            if (AdPlatform.isPlatformSdkIn(AdPlatform.NAME_ADMOB)) {
                // The AdMob version comes from AppSettings rather than a BuildConfig field, so
                // the shorter overload is used. String.valueOf turns a null result into "null".
                SdkVersionChecker.checkVersion(String.valueOf(AppSettings.getString("com.google.android.gms.version")), "9877000", "admob");
            }
        }
    }

    public static void setTestMode(boolean enable) {
        AdSettings3.testMode = enable;
    }

    public static void onResume(Activity activity) {
        // Starts as true, so with no current FillFilter ad the switch-in is still allowed.
        // Otherwise it is allowed only when that ad is not shown: if isShown() returns true,
        // fillResult becomes false and nothing is displayed.
        boolean fillResult = true;
        try {
            FillFilter.onResume(activity);
            // A new watcher is created and registered on each resume, and onPause unregisters it,
            // so these two calls must stay paired.
            homeKeyWatcher = new HomeKeyWatcher(activity);
            homeKeyWatcher.setListener(new HomeKeyCallback());
            homeKeyWatcher.register();
            if (FillFilter.current != null) {
                fillResult = !FillFilter.current.isShown();
            }

            // Returning after the home key was pressed: show a switch-in interstitial
            if (fillResult && AdSettings3.switchEnabled && showOnResume) {
                // The flag is cleared before the policy check, so one home press leads to at most
                // one switch-in attempt, even when the page is controlled.
                showOnResume = false;
                if (!FamilyPolicy.isPageControlled("interstitial", "switchin", null)) {
                    AdLogger.info("interstitial page==>switch action==>show");
                    // A delay of 0 asks for the interstitial to be shown without waiting.
                    showInterstitial("switchin", 0);
                }
            }
        } catch (Exception e) {
            AdLogger.error("AdsAgent onResume error==>", e);
        }
    }

    public static void onPause(Activity activity) {
        try {
            FillFilter.onPause(activity);
            // The listener is detached before unregistering, so a broadcast already on its way no
            // longer reaches HomeKeyCallback.
            if (homeKeyWatcher != null) {
                homeKeyWatcher.setListener(null);
                homeKeyWatcher.unregister();
            }
        } catch (Exception e) {
            AdLogger.error("AdsAgent onPause error==>", e);
        }
    }

    public static void onDestroy(Activity activity) {
        try {
            FillFilter.onDestroy(activity);
            BannerAdManager.onDestroy(activity);
            NativeAdManager2.onDestroy(activity);
        } catch (Exception e) {
            AdLogger.error("AdsAgent onDestroy error!", e);
        }
    }

    public static void showFullScreen(String placement) {
        try {
            if (isFullScreenReady(placement)) {
                FullScreenAdManager.getInstance().show(placement);
            }
        } catch (Exception e) {
            AdLogger.error("AdsAgent showInterstitial error! with adListener", e);
        }
    }

    public static boolean isFullScreenReady(String placement) {
        // When the full-screen manager is not ready, the interstitial and video checks run only so
        // that they request fills; their results are thrown away.
        boolean ready = FullScreenAdManager.isReady(placement);
        if (!ready) {
            isInterstitialReady(placement);
            isVideoReady(placement);
        }
        return ready;
    }

    public static void showInterstitial(String placement, int delaySeconds) {
        // The "home" placement gets a single attempt. homeShown is set before the ready check, so
        // if no ad is ready the first time, that one attempt is still used up.
        if ("home".equals(placement)) {
            if (homeShown) {
                return;
            }
            homeShown = true;
        }
        try {
            if (isInterstitialReady(placement)) {
                InterstitialAdManager2.getInstance().show(placement, delaySeconds);
            }
        } catch (Exception e) {
            AdLogger.error("AdsAgent showInterstitial error! with adListener", e);
        }
    }

    /**
     * Like showInterstitial but hands the override flag and network index to the manager, and
     * places no limit on the "home" placement.
     */
    public static void showInterstitialWithOptions(boolean override, int delaySeconds, String placement, int networkIndex) {
        try {
            if (isInterstitialReady(placement)) {
                InterstitialAdManager2.getInstance().showWithOptions(override, delaySeconds, placement, networkIndex);
            }
        } catch (Exception e) {
            AdLogger.error("AdsAgent showInterstitial error! with adListener", e);
        }
    }

    public static boolean isInterstitialReady(String placement) {
        // Readiness is checked per placement, but a not-ready result requests a fill for the
        // interstitial type as a whole.
        boolean ready = InterstitialAdManager2.getInstance().isReady(placement);
        if (!ready) {
            FillFilter.fill("interstitial");
        }
        return ready;
    }

    public static void showVideo(String placement) {
        try {
            if (isVideoReady(placement)) {
                VideoAdManager.getInstance().show(placement);
            }
        } catch (Exception e) {
            AdLogger.error("AdsAgent showVideo error! with adListener", e);
        }
    }

    public static boolean isVideoReady(String placement) {
        boolean ready = VideoAdManager.getInstance().isReady(placement);
        if (!ready) {
            FillFilter.fill("video");
        }
        return ready;
    }

    public static void showNative(Activity activity, int x, int y, int width, int height, String placement) {
        try {
            if (isNativeReady(placement)) {
                // The readiness check runs on the caller's thread; only the display step is posted
                // to the UI thread.
                activity.runOnUiThread(new NativeShowTask(activity, x, y, width, height, placement));
            }
        } catch (Exception e) {
            AdLogger.error("AdsAgent showNative error", e);
        }
    }

    public static void attachNative(ViewGroup container, int index, String placement) {
        NativeAdManager2.attachNative(container, index, placement);
    }

    /**
     * adType 1 maps to native and 2 to banner; any other value returns false without asking a
     * manager.
     */
    public static boolean isAdReady(int adType, String placement) {
        if (adType == 1) {
            return isNativeReady(placement);
        } else if (adType == 2) {
            return isBannerReady(placement);
        } else {
            return false;
        }
    }

    public static boolean isNativeReady(String placement) {
        boolean ready = NativeAdManager2.getInstance().isReady(placement);
        if (!ready) {
            FillFilter.fill("native");
        }
        return ready;
    }

    public static boolean isBannerReady(String placement) {
        // Readiness comes from the banner manager as a whole; no placement is used and no fill is
        // requested.
        return BannerAdManager.getInstance().isReady();
    }

    /**
     * The hide and show calls below post their work to the UI thread and return at once. Any
     * errors are logged inside the tasks.
     */
    public static void hideNative(Activity activity) {
        activity.runOnUiThread(new HideNativeTask());
    }

    public static void hideInterstitial(Activity activity) {
        activity.runOnUiThread(new HideInterstitialTask());
    }

    public static void showBanner(Activity activity, int gravity) {
        activity.runOnUiThread(new ShowBannerTask(activity, gravity));
    }

    public static void showBottomBanner(Activity activity) {
        activity.runOnUiThread(new ShowBottomBannerTask(activity));
    }

    public static void hideBanner(Activity activity) {
        activity.runOnUiThread(new HideBannerTask(activity));
    }

    public static boolean isDelay() {
        try {
            // Delayed only while the preference is enabled and fewer than delaySeconds seconds
            // have passed since lastStartTime. For example, with delaySeconds 30 and a start 10 s
            // ago, 10000 < 30000 gives true. A thrown exception gives false.
            if (AppBootstrap.prefs.isEnabled() && System.currentTimeMillis() - Config.lastStartTime < AdConfig3.getInstance().delaySeconds * 1000) {
                AdLogger.info("ad is delay");
                return true;
            }
        } catch (Exception e) {
            AdLogger.error("AdsAgent isDelay error", e);
        }
        return false;
    }

    public static boolean canShowAd(String adType, String placement) {
        // Needs the network to be available, no start-up delay, and the "switchin" interstitial
        // page not to be controlled.
        return Config.networkAvailable && !isDelay() && !FamilyPolicy.isPageControlled("interstitial", "switchin", null);
    }

    /**
     * The setters from here on write straight into shared static settings, which code reading them
     * later picks up.
     */
    public static void setAdNumber(int number) {
        AdSettings3.adNumber = number;
    }

    public static void setAppKey(String appKey) {
        AdSettings3.appKey = appKey;
    }

    public static void setPlacementId(String placementId) {
        AdSettings3.placementId = placementId;
    }

    public static void setLevel(int level) {
        Config.level = level;
    }

    public static void setSwitchEnabled(boolean enabled) {
        AdSettings3.switchEnabled = enabled;
    }

    public static void setCacheCount(int count) {
        AdSettings3.cacheCount = count;
    }

    public static void setAutoLoad(boolean autoLoad) {
        AdSettings3.autoLoad = autoLoad;
    }

    public static void setChannelId(String channelId) {
        AdSettings3.channelId = channelId;
    }

    public static void setAppName(String appName) {
        AdSettings3.appName = appName;
    }

    public static void setRetryCount(int count) {
        AdSettings3.retryCount = count;
    }

    public static void setLogEnabled(boolean enabled) {
        AdSettings3.logEnabled = enabled;
    }

    public static void setAdListener(AdListener listener) {
        // Replaces any listener set earlier; only one app listener is held.
        callbacks.listener = listener;
    }

    public static void setCustomEnabled(boolean enabled) {
        AdSettings3.customEnabled = enabled;
    }

    public static List<CustomAdData> getNativeAds(int count) {
        // Asks for native data with a null placement.
        return CustomAdData.getNativeData(null, count);
    }

    public static List<CustomAdData> getNativeAdsFor(String placement, int count) {
        return CustomAdData.getNativeData(placement, count);
    }
}
