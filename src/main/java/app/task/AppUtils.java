package app.task;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.common.utils.process.AndroidAppProcess;
import com.common.utils.process.ProcessManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Helpers of the task feature: its store (the task lists in the SDK's preferences), its image
 * cache and templates, installed and foreground apps, and the time values the task filters
 * compare.
 */
public final class AppUtils {
    private static final AppUtils instance = new AppUtils();

    public static AppUtils getInstance() {
        return instance;
    }

    /** The object saved under the key, or null. */
    public static Object readObject(String key) {
        return AppBootstrap.prefs.load(key);
    }

    public static void saveObject(Object value, String key) {
        AppBootstrap.prefs.save(key, value);
    }

    /** The server's url of a task image, named as in the config. */
    public static String getImageUrl(String name) {
        return Config.buildImageUrl(Config.serverDomain, name);
    }

    /** The cache file of an image: its file name's md5 in the image folder (as TaskBean.getImgUrl reads it). */
    private static File imageFile(String url) {
        return new File(TaskConfig.imageCacheDir, Md5Util.md5(url.substring(url.lastIndexOf('/') + 1)));
    }

    public boolean fileExists(String url) {
        return !TextUtils.isEmpty(url) && imageFile(url).isFile();
    }

    /** Fetches the image into the cache unless it is there. */
    public void preload(final String url) {
        if (TextUtils.isEmpty(url) || fileExists(url)) {
            return;
        }
        HttpClient.enqueue(new HttpRequest(url), new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response == null || response.body == null) return;
                try {
                    StorageUtils.ensureDir(TaskConfig.imageCacheDir);
                    FileOutputStream out = new FileOutputStream(imageFile(url));
                    out.write(response.body);
                    out.close();
                } catch (IOException e) {
                    AdLogger.error("task image save error " + url, e);
                }
            }

            @Override
            public void onFailure(HttpRequest request, IOException e) {
                AdLogger.error("task image load error " + url, e);
            }
        });
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The package of the app in front, or "" when none is known. */
    public static String getForegroundPackageName(Context context) {
        List<AndroidAppProcess> processes = ProcessManager.getRunningForegroundApps(context);
        return processes.isEmpty() ? "" : processes.get(0).getPackageName();
    }

    /** The package that opens web links by default (throws when there is none). */
    public static String getDefaultBrowserPackage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info.activityInfo.packageName;
    }

    /** The comma-separated values, trimmed, without empty ones. */
    public static List<String> splitList(String values) {
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(values)) {
            for (String value : values.split(",")) {
                if (value.trim().length() > 0) list.add(value.trim());
            }
        }
        return list;
    }

    /** Adds one "key:count" to the map, e.g. "facebook:2" gives facebook=2. */
    public static Map<String, Integer> parseMaxCount(Map<String, Integer> map, String keyCount) {
        String[] parts = keyCount.split(":");
        if (parts.length == 2) {
            try {
                map.put(parts[0].trim(), Integer.parseInt(parts[1].trim()));
            } catch (NumberFormatException e) {
                AdLogger.error("task max count " + keyCount, e);
            }
        }
        return map;
    }

    /**
     * A config time ("yyyyMMdd", "yyyyMMddHHmm" or "yyyyMMddHHmmss", separators allowed) in
     * minutes since 1970; 0 when it can't be read.
     */
    public static long parseTime(String time) {
        String digits = time == null ? "" : time.replaceAll("[^0-9]", "");
        String pattern = digits.length() == 8 ? "yyyyMMdd" : digits.length() == 12 ? "yyyyMMddHHmm"
                : digits.length() == 14 ? "yyyyMMddHHmmss" : null;
        if (pattern == null) return 0;
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(digits).getTime() / 60000;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Now, in the unit parseTime gives (minutes). */
    public static long getCurrentTime(TaskConfig.TimeType type) {
        return System.currentTimeMillis() / 60000;
    }

    /** Today, as parseTime gives a date. */
    public static long getTimeValue(TaskConfig.DateType type) {
        return parseTime(new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date()));
    }

    /** The game's coin unit (TaskAgent.setCoinUnit), else "Coins". */
    public static String getDefaultRewardsName() {
        return TextUtils.isEmpty(TaskConfig.coinUnit) ? "Coins" : TaskConfig.coinUnit;
    }

    /**
     * The task is done: it waits as COMPLETED in the complete list until TaskShowMsg pays its
     * reward; its close time (ms) starts the wait for its next branch.
     */
    public static void completeTask(TaskBean task) {
        task.setTaskState(TaskBean.TaskState.COMPLETED);
        task.setTaskCloseTime(System.currentTimeMillis());
        TaskPool.updateTaskState(task);
        TaskPool.saveCompleteTask(task);
        TaskStatistics.trackComplete(task);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("task", text));
    }

    /** "t/page.zip" gives "page". */
    public static String templateFileName(String template) {
        String name = template.substring(template.lastIndexOf('/') + 1);
        return name.endsWith(".zip") ? name.substring(0, name.length() - 4) : name;
    }

    public static String buildTemplateUrl(String baseUrl, String template) {
        return baseUrl + template;
    }

    /**
     * The page of an unzipped template, the default (list) template when none is named: its
     * detail.html or its list.html.
     */
    public static String buildPageUrl(String template, boolean detail) {
        String name = TextUtils.isEmpty(template)
                ? AppBootstrap.prefs.getString(TaskConfig.DEFAULT_TEMPLATE_NAME_KEY) : templateFileName(template);
        return "file://" + TaskConfig.templateDir + File.separator + name + File.separator
                + (detail ? "detail.html" : "list.html");
    }

    public static void unzipFile(File zip, String dir) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                File file = new File(dir, entry.getName());
                if (!file.getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                FileOutputStream out = new FileOutputStream(file);
                HttpClient.copyStream(in, out);
                out.close();
                in.close();
            }
        } finally {
            zipFile.close();
        }
    }

    /** The persona's keyword counts: nothing in the SDK counts keywords, so none (every task passes). */
    public static Map<String, Integer> loadCountMap(Context context) {
        return new HashMap<String, Integer>();
    }
}
