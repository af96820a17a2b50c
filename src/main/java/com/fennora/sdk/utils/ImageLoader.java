package com.fennora.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fennora.sdk.net.HttpClient;
import com.fennora.sdk.task.TaskExecutor;

import java.io.File;
import java.math.BigDecimal;

/**
 * Shows an image (a local file or one fetched from its url) in an ImageView, checks cached image
 * files, and does the exact decimal sums of the cache sizes.
 */
public class ImageLoader {

    /**
     * Shows a "file://" image at once; any other url is fetched off the UI thread and shown when
     * it has arrived. A url that cannot be read leaves the view as it is.
     */
    public static void load(Context context, final String url, final ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        if (url.startsWith("file://")) {
            view.setImageURI(Uri.parse(url));
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = HttpClient.get(url);
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    SenLogger.e("ImageLoader", "load " + url, e);
                }
            }
        });
    }

    /**
     * True for an existing, non-empty file.
     */
    public static boolean isFileValid(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double subtract(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static int compare(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).compareTo(new BigDecimal(Double.toString(v2)));
    }
}
