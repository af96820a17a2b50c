/*
 * Activity lifecycle hooks that decide when geo and config data are refreshed, using the
 * seconds-based "update_data_time" pref. onCreate runs initData once per process, and initData
 * refreshes if the data is at least updateCheckInterval seconds old; onResume uses the longer
 * geoUpdateInterval instead. A refresh goes straight to GeoUpdater.refreshConfig when a country is
 * cached. Otherwise it fetches geo first, and GeoCallback then stores the country and refreshes
 * config. AppBootstrap.initialize must have run, since prefs is read here.
 */
package app.task;

import com.common.utils.LocalUtils;
import com.dorvalia.one.utils.GeoUtils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Main geo-update entry point.
 * Call from each Activity's lifecycle.
 */
public class UpdateManager {
    public static Activity activity;
    public static GeoListener listener;
    private static boolean initialized = false;

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void onCreate(Activity act, GeoListener l) {
        activity = act;
        try {
            // initData catches its own exceptions, so the flag is set even when setup fails, and
            // later onCreate calls do not retry.
            if (!initialized) {
                initData(l);
                initialized = true;
            }
        } catch (Exception e) {
            AdLogger.error("onCreate error!", e);
        }
    }

    public static void initData(GeoListener l) {
        try {
            listener = l;
            GeoUpdater.initialize();
            // Times are in seconds; with the default of 300, a refresh happens when the last
            // update is at least 5 minutes old.
            long now = System.currentTimeMillis() / 1000L;
            long lastUpdate = AppBootstrap.prefs.getLong("update_data_time");
            if (now - lastUpdate >= Config.updateCheckInterval) {
                updateData();
            }
        } catch (Exception e) {
            AdLogger.error("init error!", e);
        }
    }

    public static void updateData() {
        // A null listener keeps whichever listener was registered earlier.
        refreshGeo((GeoListener) null);
    }

    public static void refreshGeo(GeoListener l) {
        if (l != null) listener = l;

        String cachedCty = AppBootstrap.prefs.getString("geo_cty");
        // An empty cached country means geo has not been fetched yet, so it is requested before
        // config is refreshed.
        if (TextUtils.isEmpty(cachedCty)) {
            GeoUtils.updateGeo(new GeoCallback());
        } else {
            GeoUpdater.refreshConfig();
        }
    }

    public static void onResume(Activity act) {
        activity = act;
        long now = System.currentTimeMillis() / 1000L;
        long lastUpdate = AppBootstrap.prefs.getLong("update_data_time");
        long diff = now - lastUpdate;
        AdLogger.debug("update data time==>" + Config.geoUpdateInterval
                + ",diff==>" + diff);
        // With the default 21600, a refresh on resume needs data at least 6 hours old.
        if (diff >= (long) Config.geoUpdateInterval) {
            updateData();
        }
    }

    public static void onPause(Activity act) {
    }

    public static void onDestroy(Activity act) {
    }

    public static void refreshGeoSafe() {
        try {
            // No GeoCallback is passed, so this path does not itself update Config.country or call
            // refreshConfig.
            GeoUtils.updateGeo(null);
        } catch (Exception e) {
            AdLogger.error("updateGeo error", e);
        }
    }

    /**
     * Returns the value GeoCallback cached in Config, whereas getCountryCode reads LocalUtils
     * directly each time.
     */
    public static String getCountry() {
        return Config.country;
    }

    public static String getCountryCode() {
        return LocalUtils.getCty();
    }

    public static void setDebug(boolean enable) {
        AdLogger.setDebug(enable);
    }
}
