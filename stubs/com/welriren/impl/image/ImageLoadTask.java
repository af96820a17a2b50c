package com.welriren.impl.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.welriren.impl.task.ImageLoadListener;
import com.welriren.impl.util.TaskExecutor;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the Batmobi SDK's image loader: in the background it reads the image of a url over
 * the network, then on the main looper hands it to the listener or sets it on the view. A url that
 * gives no image reaches the listener as failed.
 */
public class ImageLoadTask implements Runnable {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final String url;
    private ImageLoadListener listener;
    private ImageView imageView;

    public ImageLoadTask(Context context, String url, ImageLoadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public ImageLoadTask(ImageView imageView, String url) {
        this.url = url;
        this.imageView = imageView;
    }

    public void start() {
        TaskExecutor.runTask(this);
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // no image: reported below
        }
        final Bitmap image = bitmap;
        handler.post(() -> {
            if (imageView != null && image != null) {
                imageView.setImageBitmap(image);
            }
            if (listener != null) {
                if (image != null) {
                    listener.onImageLoaded(url, image);
                } else {
                    listener.onImageFailed(url);
                }
            }
        });
    }
}
