package com.belbelix.androidsdk;

import android.content.Context;

/**
 * Stand-in for the Belbelix SDK's listener of a playing video.
 */
public class BelbelixVideoListener {
    final BaseController controller;

    public BelbelixVideoListener(Context context, BaseController controller) {
        this.controller = controller;
    }
}
