package app.task;

import android.content.Context;

import java.io.File;

/**
 * Sets the task feature's folders and template url from the SDK's storage path and server.
 */
public final class TaskSetup {

    public static void setup(Context context) {
        String root = Config.storagePath != null ? Config.storagePath
                : context.getFilesDir().getAbsolutePath() + File.separator;
        TaskConfig.templateDir = root + "template";
        TaskConfig.TEMPLATE_DIR = TaskConfig.templateDir;
        TaskConfig.imageCacheDir = root + "image" + File.separator;
        // Templates are served beside the task images.
        TaskConfig.templateUrl = Config.buildImageUrl(Config.serverDomain, "");
        TaskConfig.DEFAULT_TEMPLATE_FILE_NAME = AppBootstrap.prefs.getString(TaskConfig.DEFAULT_TEMPLATE_NAME_KEY);
        StorageUtils.ensureDir(TaskConfig.templateDir);
        StorageUtils.ensureDir(TaskConfig.imageCacheDir);
    }
}
