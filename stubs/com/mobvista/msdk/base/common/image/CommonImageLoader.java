package com.mobvista.msdk.base.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Mobvista SDK's image loader: downloads the image of a url in the background
 * and hands it to the listener on the main looper.
 */
public final class CommonImageLoader {
    private static final CommonImageLoader instance = new CommonImageLoader();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static CommonImageLoader getInstance(Context context) {
        return instance;
    }

    public void load(final String url, final CommonImageLoaderListener listener) {
        executor.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // reported below
            }
            final Bitmap image = bitmap;
            handler.post(() -> {
                if (image != null) {
                    listener.onSuccessLoad(image, url);
                } else {
                    listener.onFailedLoad(url, "no image");
                }
            });
        });
    }
}
