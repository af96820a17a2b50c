package com.fennora.sdk.cover;

import android.content.Context;
import android.os.AsyncTask;

import com.fennora.sdk.events.DataBaseStorage;
import com.fennora.sdk.model.CoverBean;
import com.fennora.sdk.net.HttpClient;
import com.fennora.sdk.utils.ImageLoader;
import com.fennora.sdk.utils.SenLogger;
import com.fennora.websdk.cache.CacheDirHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Downloads a cover or icon image into the local_cover folder, under its file name, and records
 * it in the cover cache table. A file that is already there is kept.
 */
public class CoverLoadTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context;
    private final String url;
    private volatile boolean finished;

    public CoverLoadTask(Context context, String url) {
        this.context = context.getApplicationContext();
        this.url = url;
    }

    /**
     * The local file name of an image url: the MD5 of the url, in hex.
     */
    public static String getFileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        String path = CacheDirHelper.getCacheDir(context, "local_cover") + File.separator + getFileName(url);
        try {
            if (ImageLoader.isFileValid(path)) {
                return true;
            }
            byte[] data = HttpClient.get(url);
            FileOutputStream out = new FileOutputStream(path);
            out.write(data);
            out.close();
            CoverBean bean = new CoverBean();
            bean.setSrcUrl(url);
            bean.setPath(path);
            bean.setCreateTime(System.currentTimeMillis() + "");
            bean.setUpdateTime(bean.getCreateTime());
            DataBaseStorage.getInstance(context).insertOrUpdateCacheStatus(bean, 1);
            return true;
        } catch (Exception e) {
            SenLogger.e("CoverLoadTask", "download " + url, e);
            return false;
        } finally {
            finished = true;
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
