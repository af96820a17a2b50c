package app.task;

import com.common.utils.MiscUtils;
import com.dorvalia.one.ads.model.AdBase;

import android.app.Activity;

/**
 * Base of every network adapter: the callback the adapter reports to, the request it serves, its
 * load state and lifecycle. Also checks an SDK's version against the minimum the mediation needs.
 */
public abstract class SdkVersionChecker {
    /** Set by the adapter registry before a load; every adapter event goes here. */
    public AdCallbacks callback;
    /** The request of the latest load; show and error reports use it. */
    public AdBase adRequest;
    public boolean ready;
    /** True from the start of a load to its result (the adapters of com.dorvalia.one.nads keep it). */
    public boolean loading;
    public long lastLoadTime;

    /**
     * Stores the request; subclasses call this first and then start their own load.
     */
    public void loadAd(AdBase adRequest) {
        this.adRequest = adRequest;
    }

    public abstract boolean isReady();

    /** The network name the adapter is registered and configured under. */
    public abstract String getName();

    /**
     * A network loads only while the ad config names it for some ad type.
     */
    public boolean isEnabled() {
        return AdConfigManager.getInstance().hasAdNamed(getName());
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    /**
     * Reads the static String field of an SDK class (e.g. BuildConfig.VERSION_NAME) and checks it
     * against minVersion. A missing class or field counts as too old.
     */
    public static boolean checkVersion(String className, String field, String minVersion, String name) {
        String version = MiscUtils.getStringFieldValue(className, field);
        if (version == null) {
            AdLogger.warn(name + " sdk version not found: " + className + "." + field);
        }
        return checkVersion(version, minVersion, name);
    }

    /**
     * Compares dotted numeric versions part by part; logs an error when version is below
     * minVersion or not a version.
     */
    public static boolean checkVersion(String version, String minVersion, String name) {
        boolean ok = false;
        try {
            String[] have = version.trim().split("\\.");
            String[] need = minVersion.trim().split("\\.");
            ok = true;
            for (int i = 0; i < Math.max(have.length, need.length); i++) {
                int h = i < have.length ? Integer.parseInt(have[i].replaceAll("\\D.*", "")) : 0;
                int n = i < need.length ? Integer.parseInt(need[i]) : 0;
                if (h != n) {
                    ok = h > n;
                    break;
                }
            }
        } catch (Exception e) {
            ok = false;
        }
        if (ok) {
            AdLogger.log(name, null, null, "sdk version " + version + " ok (min " + minVersion + ")");
        } else {
            AdLogger.error(name + " sdk version " + version + " is lower than " + minVersion + ", please update it!");
        }
        return ok;
    }
}
