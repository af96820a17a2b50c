package com.fennora.websdk.cache;

import android.content.Context;

import java.io.File;

/**
 * The folders of the SDK's cached files (local_cover, localVideoH5, localEndcard, localZip,
 * localVideo, localIGEHeadVideo, localIGEVideo, localRecoverVideo, localPlayIconH5), under the
 * app's files folder.
 */
public class CacheDirHelper {
    private static final String ROOT = "sen_cache";

    /**
     * The path of the named cache folder, which is made when missing.
     */
    public static String getCacheDir(Context context, String name) {
        File dir = new File(new File(context.getFilesDir(), ROOT), name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Deletes what the folder holds, sub-folders included; the folder stays.
     */
    public static void deleteFiles(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFiles(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    /**
     * Deletes the folder once it is empty.
     */
    public static void deleteDir(String path) {
        new File(path).delete();
    }
}
