package app.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's manifest meta-data and device facts the SDK's rules read.
 */
public final class AppSettings {

    private static Bundle metaData() {
        try {
            Context ctx = AppBootstrap.context;
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            AdLogger.error("read meta-data error", e);
            return null;
        }
    }

    /** The meta-data value as text, or null when absent. */
    public static String getString(String key) {
        Bundle meta = metaData();
        Object value = meta == null ? null : meta.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    /** 0 when absent or not a number. */
    public static int getInt(String key) {
        try {
            return Integer.parseInt(getString(key));
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getVersionCode() {
        try {
            Context ctx = AppBootstrap.context;
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The package names of the apps installed on the device. */
    public static List<String> getExtraHosts(Context ctx) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : ctx.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    public static boolean isAppInstalled(String pkg) {
        try {
            AppBootstrap.context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) AppBootstrap.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) return "none";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static boolean isTablet() {
        return (AppBootstrap.context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPortrait() {
        return AppBootstrap.context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Banner style (cfg "banner_style") other than 0: banners fill the screen width. */
    public static boolean isFitLayout() {
        return AdConfig3.getInstance().bannerSize != 0;
    }

    /** On a phone in portrait the banner row is narrow, so its button text is limited. */
    public static boolean shouldLimitEms() {
        return isPortrait() && !isTablet();
    }

    /** Whether the app was installed from the named market (its installer package). */
    public static boolean isMarket(String market) {
        try {
            Context ctx = AppBootstrap.context;
            String installer = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
            return market != null && market.equals(installer);
        } catch (Exception e) {
            return false;
        }
    }
}
