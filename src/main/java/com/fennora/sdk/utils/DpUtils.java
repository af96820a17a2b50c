package com.fennora.sdk.utils;

import android.content.res.Resources;

/**
 * Density-independent pixels to pixels on this screen.
 */
public class DpUtils {
    public static int dpToPx(long dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
