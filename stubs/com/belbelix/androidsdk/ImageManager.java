package com.belbelix.androidsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Belbelix SDK's image loader: downloads an image url in the background and
 * sets it on the view; an empty url leaves the view as it is.
 */
public class ImageManager {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public ImageManager(Context context) {
    }

    public void loadImageInto(final String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                handler.post(() -> imageView.setImageBitmap(bitmap));
            } catch (Exception e) {
                com.belbelix.androidsdk.logging.BelbelixLogger.BelbelixLog(
                        com.belbelix.androidsdk.logging.BelbelixLogger.Levels.WARN, "image load failed", e, "url", url);
            }
        });
    }

    public void clear() {
    }
}
