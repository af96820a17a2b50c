package app.task;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad settings set by the game through ErrorReporter's setters and by the config, plus the device
 * and network state the adapters share.
 */
public final class AdSettings3 {
    public static boolean testMode = false;
    public static boolean logEnabled = false;
    /**
     * Show a "switchin" interstitial when the game comes back after a home press.
     */
    public static boolean switchEnabled = false;
    public static String appKey = "";
    public static String appName = "";
    public static String channelId = "";
    public static String placementId = "";
    public static int adNumber = 1;
    public static int cacheCount = 1;
    public static boolean autoLoad = true;
    public static int retryCount = 0;
    public static boolean customEnabled = false;
    public static String testDeviceId = "";
    public static String nvungleAppId = "";
    public static Map<String, String> nvungleAdIds = new HashMap<String, String>();

    public static int bannerBackgroundColor = Color.TRANSPARENT;
    /**
     * Set once the first banner cache run is done.
     */
    public static boolean bannerCached = false;
    public static boolean configured = false;
    /**
     * 0 draws native/banner views as they are; 3 and 5 turn them by 90 and -90 degrees.
     */
    public static int screenOrientation = 0;
    public static String rewardId = "";
    public static String zoneId = "";

    private AdSettings3() {
    }
}
