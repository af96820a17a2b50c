package com.dorvalia.one.ads.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen measures the ad views are sized by, taken once from the first activity.
 */
public final class AdSize {
    /**
     * Widest standard banner that fits the screen width.
     */
    public enum SizeUnit {
        ADSIZE_UNIT_320, ADSIZE_UNIT_468, ADSIZE_UNIT_728
    }

    public static float density = 1f;
    public static SizeUnit adSize = SizeUnit.ADSIZE_UNIT_320;
    private static int widthPixels;
    private static int heightPixels;
    private static int orientation = Configuration.ORIENTATION_UNDEFINED;

    private AdSize() {
    }

    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        density = metrics.density;
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
        orientation = activity.getResources().getConfiguration().orientation;
        float widthDp = widthPixels / density;
        if (widthDp >= 728) {
            adSize = SizeUnit.ADSIZE_UNIT_728;
        } else if (widthDp >= 468) {
            adSize = SizeUnit.ADSIZE_UNIT_468;
        } else {
            adSize = SizeUnit.ADSIZE_UNIT_320;
        }
    }

    public static int getWidthPixels() {
        return widthPixels;
    }

    public static int getHeightPixels() {
        return heightPixels;
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE of the activity init saw.
     */
    public static int getOrientation() {
        return orientation;
    }
}
