package com.fennora.sdk;

import android.content.Context;
import android.os.Build;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The values that each report of the sen SDK carries: the app, its key and the device; and the
 * named values the SDK keeps (appKey, gaid, userId).
 */
public class SdkConfig {
    public static final String SDK_VERSION = "1.1.7.7";
    private static final SdkConfig instance = new SdkConfig();

    private final Map<String, String> values = new ConcurrentHashMap<>();
    private String packageName = "";
    private String appVersion = "";

    public static SdkConfig getInstance() {
        return instance;
    }

    /**
     * Takes the app's package and version.
     */
    public void init(Context context, String appKey) {
        packageName = context.getPackageName();
        try {
            appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            appVersion = "";
        }
        put("appKey", appKey);
    }

    public void put(String key, String value) {
        values.put(key, value == null ? "" : value);
    }

    /**
     * The named value, or "" when it is not known (as gaid without Google Play services).
     */
    public String getString(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }

    /**
     * A new object with the app and device fields.
     */
    public JSONObject getBaseParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("app_key", getString("appKey"));
            params.put("pkg", packageName);
            params.put("app_version", appVersion);
            params.put("os", "android");
            params.put("os_version", Build.VERSION.RELEASE);
            params.put("model", Build.MODEL);
            params.put("language", Locale.getDefault().getLanguage());
            params.put("country", Locale.getDefault().getCountry());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The base fields with the user and the SDK version, for events.
     */
    public JSONObject getCommonParams() {
        JSONObject params = getBaseParams();
        try {
            params.put("user_id", getString("userId"));
            params.put("sdk_version", SDK_VERSION);
            params.put("ts", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
