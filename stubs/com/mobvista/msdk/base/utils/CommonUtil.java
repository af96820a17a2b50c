package com.mobvista.msdk.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Stand-in for the Mobvista SDK's helpers: numbers, the screen's size and density, and the
 * full-screen video view.
 */
public final class CommonUtil {
    private CommonUtil() {
    }

    /** The number of a text, 0 when it is none. */
    public static double parseStr2Double(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Rounded to two decimals. */
    public static double formatPointTwo(double value) {
        return Math.round(value * 100) / 100.0;
    }

    public static float getScreenAllWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static float getScreenAllHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Hides the navigation bar over the view, for a full-screen video. */
    public static void hideBottomUIMenu(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
