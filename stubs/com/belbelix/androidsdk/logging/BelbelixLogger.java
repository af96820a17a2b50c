package com.belbelix.androidsdk.logging;

import android.util.Log;

/**
 * Stand-in for the Belbelix SDK's log: lines go to the Android log; developer lines only while
 * the logger is on (Belbelix.setLogger).
 */
public class BelbelixLogger {
    public static boolean enabled;
    private static String placementInfo;
    private static String adInfo;

    public enum Levels {
        DEBUG(Log.DEBUG), WARN(Log.WARN), ERROR(Log.ERROR);

        final int priority;

        Levels(int priority) {
            this.priority = priority;
        }
    }

    public static void addPlacementInfo(String placement) {
        placementInfo = placement;
    }

    public static void addAdInfo(String ad) {
        adInfo = ad;
    }

    public static void BelbelixLog(boolean devOnly, Levels level, String message, Throwable e, String... keyValues) {
        if (devOnly && !enabled) {
            return;
        }
        StringBuilder line = new StringBuilder(message);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            line.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        line.append(" [placement=").append(placementInfo).append(", ad=").append(adInfo).append(']');
        if (e != null) {
            line.append(' ').append(e);
        }
        Log.println(level.priority, "Belbelix", line.toString());
    }

    public static void BelbelixLog(Levels level, String message, Throwable e, String... keyValues) {
        BelbelixLog(false, level, message, e, keyValues);
    }

    public static void BelbelixLog(Levels level, String message) {
        BelbelixLog(false, level, message, null);
    }
}
