package com.mobvista.msdk.base.utils;

import android.text.TextUtils;

/**
 * Stand-in for the Mobvista SDK's text checks: null or empty.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNull(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean notNull(String text) {
        return !isNull(text);
    }
}
