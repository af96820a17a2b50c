package com.welriren.impl.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Batmobi SDK's built-in images: each is a plain coloured placeholder.
 */
public enum Drawables {
    /** Shown while a click is followed. */
    REDIRECT_LOADING_IMG(0xFF1E88E5);

    private final int color;

    Drawables(int color) {
        this.color = color;
    }

    public Drawable getDrawable() {
        return new ColorDrawable(color);
    }
}
