package com.mobvista.msdk.base.common.image;

import android.graphics.Bitmap;

/**
 * Stand-in for the Mobvista SDK's listener of one image load.
 */
public interface CommonImageLoaderListener {
    void onSuccessLoad(Bitmap bitmap, String imageUrl);

    void onFailedLoad(String imageUrl, String message);
}
