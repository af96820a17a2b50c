/*
 * Wraps Android's Log with one shared tag at info, warning and error levels, and holds string
 * keys; the title and leave-game keys name the intent extras MainActivity gives the notification
 * service.
 */
package com.norvotia.motorcycle.bike.rider;

import android.util.Log;

public class Debug {

    public static final String TAG = "Unity android";

    public static final String PhysicalKey = "PowerStrength";
    public static final String PowerStrengthPs = "PowerStrengthPs";
    public static final String TitleKey = "GameTitle";
    public static final String LeaveGameForLongTimeKey = "LeaveGameForLongTimeKey";
    public static final String LeaveGameForOneDayKey = "LeaveGameForOneDayKey";

    public static void Log(String msg) {
        Log.i(TAG, msg);
    }
    public static void Warning(String msg) {
        Log.w(TAG, msg);
    }
    public static void Error(String msg) {
        Log.e(TAG, msg);
    }
}
