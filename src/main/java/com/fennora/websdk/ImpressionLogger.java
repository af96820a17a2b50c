package com.fennora.websdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The web SDK's stored values (signal strength "ss", the debug flag "android_debug_").
 */
public class ImpressionLogger {
    private static final String PREFS = "sen_websdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
