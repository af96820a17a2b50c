package app.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads ad images by url into the SDK's storage folder and into image
 * views. Downloads run on a background thread; views are set on the main thread.
 */
public final class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(String url) {
        load(url, null);
    }

    public void display(String url, ImageView imageView) {
        load(url, imageView);
    }

    /**
     * Fetches the image unless cached, then shows it in imageView when one is given.
     */
    public void load(final String url, final ImageView imageView) {
        if (url == null || url.length() == 0) {
            return;
        }
        executor.execute(new ImageFetchTask(this, url, imageView));
    }

    public boolean isCached(String url) {
        File file = cacheFile(url);
        return file != null && file.exists() && file.length() > 0;
    }

    /**
     * The cached image, or null when it has not been fetched.
     */
    public Bitmap getBitmap(String url) {
        return isCached(url) ? BitmapFactory.decodeFile(cacheFile(url).getPath()) : null;
    }

    void fetch(String url, final ImageView imageView) {
        try {
            if (!isCached(url)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                File file = cacheFile(url);
                File part = new File(file.getPath() + ".part");
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(part);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
                connection.disconnect();
                if (!part.renameTo(file)) {
                    part.delete();
                }
            }
            if (imageView != null) {
                final Bitmap bitmap = getBitmap(url);
                imageView.post(new ImageSetTask(imageView, bitmap));
            }
        } catch (Exception e) {
            AdLogger.error("image load error " + url, e);
        }
    }

    /**
     * In the SDK's storage, named by the url's last segment (FileNameUtil), where the self-ad pages
     * look for a cached icon.
     */
    private static File cacheFile(String url) {
        if (Config.storagePath == null || url == null) {
            return null;
        }
        return new File(Config.storagePath + FileNameUtil.toFileName(url.substring(url.lastIndexOf("/") + 1)));
    }
}
