/*
 * Sets up process-wide state at startup, reading and writing settings through the SharedPrefs
 * bound to the static app, which must be assigned before initialize runs. initialize bumps a
 * stored run counter and starts a one-shot refresh thread. It then copies SDK settings into
 * Config, picks a server domain (possibly weighted at random), chooses and creates the storage
 * directory, and starts a 5-second network-check timer. fetchServerDomain reads prefs, so it
 * depends on initialize having run first.
 */
package app.task;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.Random;
import java.util.Timer;

/**
 * App initialization — settings, server domain, storage path, refresh timer
 */
public final class AppBootstrap {
    public static Application app;
    public static Context context;
    public static SharedPrefs prefs;

    public static void initialize() {
        prefs = SharedPrefs.getInstance(app);

        // Track app run count
        int firstRun = prefs.getInt("first_run_app");
        // A value of -1 is treated as no stored count, so the first launch stores 0 and each later
        // launch stores the previous value plus 1.
        if (firstRun == -1) {
            prefs.putInt("first_run_app", 0);
        } else {
            prefs.putInt("first_run_app", firstRun + 1);
        }

        Config.lastStartTime = System.currentTimeMillis();

        // Background data refresh
        Thread refreshThread = new Thread(new DataRefreshTask());
        // The thread runs concurrently, so Config.extraHosts and networkAvailable may still be
        // unset while the rest of this method continues.
        refreshThread.start();

        // SDK config
        AdLogger.setDebug(AppSettings.getBoolean("APP_DEBUG"));
        int targetSdk = AppSettings.getInt("APP_TV");
        // A non-positive setting keeps Config's default of 22, which initStoragePath reads later;
        // this assignment must stay before that call.
        if (targetSdk > 0) Config.targetSdk = targetSdk;

        Config.appKey = AppSettings.getString("APP_KEY");
        AdLogger.debug("app appkey==>" + Config.appKey);
        AdLogger.debug("app vcode==>" + AppSettings.getVersionCode());

        // fetchServerDomain returns null when neither prefs nor the manifest give a list, and that
        // case falls through to the fixed fallback below.
        Config.serverDomain = fetchServerDomain();
        if (TextUtils.isEmpty(Config.serverDomain)) {
            Config.serverDomain = "server.example";
        }

        // Debug-only setup
        if (AdLogger.isDebug()) {
            initStats();
        }

        // Storage init
        initStoragePath();

        // Start periodic data refresh
        startUpdateTimer();
    }

    private static void initStats() {
        // Stats are started only when external storage exists and the device is above API 14.
        if (StorageUtils.hasExternalStorage() && Build.VERSION.SDK_INT > 14) {
            StatsReporter.getInstance().init(app);
        }
    }

    private static void initStoragePath() {
        // The app-specific directory is used only when both the configured target and the device
        // are API 23 or higher; otherwise external storage if present, else internal files. Every
        // branch ends the path with a separator.
        if (Config.targetSdk >= 23 && Build.VERSION.SDK_INT >= 23) {
            Config.storagePath = StorageUtils.getAppStorageDir(app)
                    + File.separator + StorageUtils.getDirName() + File.separator;
        } else if (StorageUtils.hasExternalStorage()) {
            Config.storagePath = StorageUtils.getExternalDir().getPath()
                    + File.separator + StorageUtils.getDirName() + File.separator;
        } else {
            Config.storagePath = app.getFilesDir().getAbsolutePath()
                    + File.separator + StorageUtils.getDirName() + File.separator;
        }
        StorageUtils.ensureDir(Config.storagePath);
    }

    /**
     * Returns true only when the running process with this pid is named exactly like the package;
     * no match, or any exception while querying, yields false.
     */
    public static boolean isMainProcess(Context ctx) {
        String procName = null;
        try {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    procName = info.processName;
                    break;
                }
            }
        } catch (Exception e) {
            AdLogger.error(e);
        }
        return procName != null && procName.equals(ctx.getPackageName());
    }

    public static void startUpdateTimer() {
        Timer timer = new Timer();
        // The first check fires after 5 seconds and then every 5 seconds; the Timer is not kept,
        // so nothing here can cancel it.
        timer.scheduleAtFixedRate(new DataRefreshTimerTask(), 5000L, 5000L);
    }

    public static String fetchServerDomain() {
        // With no stored list, the manifest meta-data server_domain (same format) is used.
        String domainStr = prefs.getString("server_domain", AppSettings.getString("server_domain"));
        String result = null;
        if (!TextUtils.isEmpty(domainStr)) {
            // A single entry is returned whole, even if it carries a "|weight" suffix.
            if (domainStr.split(",").length == 1) {
                result = domainStr;
            } else {
                // Weighted domain selection ("domain|weight" entries)
                String[] entries = domainStr.split(",");
                int[] cumWeights = new int[entries.length];
                String[] domains = new String[entries.length];
                for (int i = 0; i < cumWeights.length; i++) {
                    // An entry without "|" gives sep -1, so substring throws and that entry gets
                    // weight 0 and a null domain, which is never picked.
                    int sep = entries[i].indexOf("|");
                    try {
                        domains[i] = entries[i].substring(0, sep);
                        cumWeights[i] = Integer.parseInt(entries[i].substring(sep + 1));
                    } catch (Exception e) {
                        cumWeights[i] = 0;
                        AdLogger.error("get domain error", e);
                    }
                }
                // Example: "a|3,b|1" gives weights [3,1], so a is chosen about three times in
                // four; -1 comes back only when all weights sum to zero or less.
                int pick = pickWeightedIndex(cumWeights);
                if (pick != -1) {
                    result = domains[pick];
                } else {
                    result = "server.example";
                }
            }
            AdLogger.debug("app domain==>" + result);
        }
        return result;
    }

    /**
     * Picks an index with probability proportional to its weight. Example: [3,1] gives total 4 and
     * r in 0..3; r 0–2 returns 0, r 3 returns 1. Zero weights are never returned.
     */
    public static int pickWeightedIndex(int[] weights) {
        int total = 0;
        for (int v : weights) total += v;
        if (total <= 0) return -1;
        int r = new Random().nextInt(total);
        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            sum += weights[i];
            if (r < sum) return i;
        }
        return -1;
    }
}
