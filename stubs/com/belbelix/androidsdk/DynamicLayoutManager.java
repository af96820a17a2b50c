package com.belbelix.androidsdk;

import android.content.Context;

/**
 * Stand-in for the Belbelix SDK's server-chosen ad row layouts: there is no server, so every
 * placement gets the default layout.
 */
public final class DynamicLayoutManager {
    public static final String DEFAULT_LAYOUT = "default";
    private static final DynamicLayoutManager instance = new DynamicLayoutManager();

    public static DynamicLayoutManager instance() {
        return instance;
    }

    public String getLayoutForPlacement(Context context, String placement) {
        return DEFAULT_LAYOUT;
    }
}
