package app.task;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Device facts read by the SDK's rules and reports.
 */
public final class DeviceInfo {

    /** Display width in pixels. */
    public static int getWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** Display height in pixels. */
    public static int getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** Configuration.ORIENTATION_PORTRAIT or _LANDSCAPE. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** The version name, or "" when it can't be read. */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The device's Android id, or "" when the device has none. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppBootstrap.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The first IPv4 address that is not the loopback one, or "" when there is none. */
    public static String getIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            AdLogger.error("read ip error", e);
        }
        return "";
    }

    /** The locale's country code. */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** "widthxheight" in pixels. */
    public static String getResolution(Context context) {
        return getWidth(context) + "x" + getHeight(context);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The Play advertising id needs Google Play services, which the app doesn't carry: null. */
    public static String getAdvertisingId(Context context) {
        return null;
    }
}
