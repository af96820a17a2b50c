package com.belbelix.androidsdk;

import android.text.TextUtils;

/**
 * Stand-in for an image of a Belbelix ad.
 */
public class ImageModel {
    private final String url;

    ImageModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }
}
