package com.duapps.ad.base;

import android.content.Context;

/**
 * Stand-in for the DU ad SDK's entry point: init keeps the placement config (the SDK's servers
 * are not rebuilt); native ads load only after it.
 */
public class DuAdNetwork {
    private static String config;

    public static void init(Context context, String json) {
        config = json;
    }

    public static boolean isInitialized() {
        return config != null;
    }
}
