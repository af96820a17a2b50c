package com.welriren.impl.task;

import android.graphics.Bitmap;

/**
 * Stand-in for the Batmobi SDK's listener of one image load (ImageLoadTask).
 */
public interface ImageLoadListener {
    void onImageLoaded(String url, Bitmap bitmap);

    void onImageFailed(String url);
}
