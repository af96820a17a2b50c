package com.fennora.sdk.sen;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebSettings;

/**
 * The sen SDK's stored values: flags (leadvideo_flag, isPreLoad, triggerJob, ige_log), the cached
 * page url of the endcard, the recover and close counters, the cached offers JSON of the ad server
 * and the theme colours; and the recover state of the running session.
 */
public class DisplayUtil {
    private static final String PREFS = "sen_sdk";
    /**
     * The key of the cached offers JSON.
     */
    public static final String KEY_OFFER_CACHE = "offer_cache";

    private static int recoverLevel = 0;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The key that the statistics of a placement shown in a show type go under.
     */
    public static String getStatsKey(Context context, int showType, String placementId) {
        return placementId + "_" + showType;
    }

    public static String getCachedPageUrl(Context context) {
        return prefs(context).getString("cached_page_url", "");
    }

    public static void putCachedPageUrl(Context context, String url) {
        prefs(context).edit().putString("cached_page_url", url).apply();
    }

    public static int getCloseCount(Context context) {
        return getInt(context, "close_count", 0);
    }

    public static int getRecoverCount(Context context) {
        return getInt(context, "recover_count", 0);
    }

    public static void setRecoverCount(Context context, int count) {
        prefs(context).edit().putInt("recover_count", count).apply();
    }

    public static int getRecoverLevel() {
        return recoverLevel;
    }

    /**
     * A new player was opened from the recover list: the close count starts again.
     */
    public static void resetCloseFlag() {
        Context context = SdkCore.getAppContext();
        if (context != null) {
            prefs(context).edit().putInt("close_count", 0).apply();
        }
    }

    /**
     * The session has ended: no recover list has been used.
     */
    public static void resetRecoverState() {
        recoverLevel = 0;
        Context context = SdkCore.getAppContext();
        if (context != null) {
            setRecoverCount(context, 0);
        }
    }

    /**
     * The last answer of the ad server (the offers JSON), or "" when there is none.
     */
    public static String getOfferCache(Context context) {
        return prefs(context).getString(KEY_OFFER_CACHE, "");
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return System.getProperty("http.agent", "");
        }
    }

    /**
     * The text and background colours of the download button; "" keeps the layout's own.
     */
    public static String[] getThemeColors(Context context) {
        return new String[]{prefs(context).getString("theme_text_color", ""),
                prefs(context).getString("theme_bg_color", "")};
    }
}
