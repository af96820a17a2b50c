/*
 * Batches show and click events for interstitial and video ads and uploads them to the
 * "ad_effect_analyze" log store. When the singleton is built, pending events and the last upload
 * time in seconds are restored from CacheManager, with fallbacks if they are missing or of the
 * wrong type. A new event, each return to the foreground and the first onResume all queue sendLogs
 * on EventTask's pool. sendLogs uploads when the network is available and either 30 events are
 * waiting or 60 seconds have passed since the last upload; otherwise it persists the pending list.
 * sendLogs is synchronized, so the list and the timestamp are changed by one worker at a time.
 */
package com.dorvalia.one.data.statistics.adeffect;

import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.dorvalia.one.data.statistics.EventTask;
import com.dorvalia.one.data.statistics.LogApiClient;
import com.dorvalia.one.data.statistics.LogHub;
import com.dorvalia.one.data.statistics.aliyunsdk.Log;
import com.dorvalia.one.data.utils.CacheManager;
import com.dorvalia.one.data.utils.ForeBackgroundManager;
import com.dorvalia.one.data.utils.LogEventController;
import com.dorvalia.one.data.utils.constants.RequestParams;
import com.dorvalia.one.plugin.AppStart;
import com.dorvalia.one.plugin.Constant;

import java.util.ArrayList;
import java.util.Date;

public class AdEffectLog {

    private ArrayList<Log> logs;
    private long lastSendTime;
    private final String logsCacheKey = "AdEffect_Logs";
    private final String lastTimeCacheKey = "AdEffect_LastTime";

    /**
     * The interval is in seconds, matching lastSendTime, which is why firstStartTime and the clock
     * are divided by 1000 wherever they are stored.
     */
    private int sendIntervalSeconds = 60;
    private boolean pendingResume = true;

    private static class SingletonHolder {
        private static final AdEffectLog instance = new AdEffectLog();
    }


    public static AdEffectLog getInstance() {
        return SingletonHolder.instance;
    }

    private AdEffectLog() {
        try {
            // If the cached object is not an ArrayList, the cast throws, and the catch starts an
            // empty list. The capacity of 30 matches the batch threshold in shouldSendLogs.
            ArrayList<Log> cache = (ArrayList<Log>) CacheManager.getCache(logsCacheKey);
            if (cache == null) {
                logs = new ArrayList<Log>(30);
            } else {
                logs = cache;
            }
        } catch (Exception e) {
            logs = new ArrayList<Log>(30);
        }

        Object cache = CacheManager.getCache(lastTimeCacheKey);
        if (cache == null) {
            lastSendTime = Constant.firstStartTime / 1000;
        } else {
            try {
                // Casting an Object to long unboxes a cached Long. A value of any other type
                // throws, and the code falls back to the first start time.
                lastSendTime = (long) cache;

            } catch (Exception e) {
                //reset when first Open is ok
                lastSendTime = Constant.firstStartTime / 1000;
            }
        }

        // Every return to the foreground queues a flush with no new event, so the time-based
        // upload happens even when no ads are shown.
        ForeBackgroundManager.getInstance().registerForegroundObserver(new ForeBackgroundManager.ToForegroundObserver() {
            @Override
            public void backToForeground() {

                EventTask.submitTask(new Runnable() {
                    @Override
                    public void run() {
                        if (DLog.isDebug()) {
                            DLog.d("Statistics AdEffectLog_[backToForeground]");
                        }
                        sendLogs(null);
                    }
                });
            }
        });
    }


    private boolean shouldSendLogs() {
        // Thirty waiting events send at once. With 29 events and the last upload at second T, a
        // check at T+59 gives false, while one at T+60 gives true.
        if (logs != null && logs.size() >= 30) {

            if (DLog.isDebug()) {
                DLog.d("Statistics AdEffectLog_[shouldSendLogs] size is ok!");
            }

            return true;
        }

        long now = System.currentTimeMillis() / 1000;
        if (now - lastSendTime >= sendIntervalSeconds) {
            if (DLog.isDebug()) {
                DLog.d("Statistics AdEffectLog_[shouldSendLogs] time is ok! lastSendTime: " + lastSendTime);
            }
            return true;
        }

        return false;
    }

    public void send(String adtype, String etype, String page, String platform) {
        if (LogEventController.isClosed("ad_effect_analyze")) {
            return;
        }

        // Only interstitial or video ads with a show or click event get past these two checks;
        // everything else is dropped without a trace.
        if (!"interstitial".equals(adtype) && !"video".equals(adtype)) {
            return;
        }

        if (!"show".equals(etype) && !"click".equals(etype)) {
            return;
        }

        final Log log = new Log();
        log.putContent("_platform", platform);
        log.putContent("_page", page);
        log.putContent("_token", "ad_effect_analyze");
        log.putContent("_adtype", adtype);
        log.putContent("_etype", etype);
        log.putContent("_etype", etype);
        log.putContent("_event_time", String.valueOf(System.currentTimeMillis() / 1000));
        log.putContent("_event_date", LogHub.format.format(new Date()));

        // RequestParams adds further fields to the same Log before it is queued.
        RequestParams.setAdEffectParams(log);

        EventTask.submitTask(new Runnable() {
            @Override
            public void run() {
                sendLogs(log);
            }
        });
    }

    /**
     * Runs on EventTask's pool threads. The lock keeps the append, the threshold check and the
     * clear together, so two workers cannot upload or clear the same batch twice.
     */
    private synchronized void sendLogs(Log log) {
        try {
            if (log != null) {
                logs.add(log);
            }

            boolean sendOk = shouldSendLogs();
            boolean netOk = DeviceUtils.isNetworkAvailable(AppStart.mApp);
            boolean notNull = !logs.isEmpty();

            if (DLog.isDebug()) {
                DLog.d("Statistics AdEffectLog_[sendLogs] shouldSend: " + sendOk + " netOK: " + netOk + " logsNotNull: " + notNull);
            }

            if (netOk && notNull && sendOk) {
                // sendToAli returns nothing here, so the list is cleared and the cache entry
                // removed after the call, whichever way the upload ended.
                LogApiClient.getInstance().sendToAli("ad_effect_analyze", logs);
                //update
                lastSendTime = System.currentTimeMillis() / 1000;
                CacheManager.saveAsync(lastTimeCacheKey, System.currentTimeMillis() / 1000);
                logs.clear();
                CacheManager.clearCache(logsCacheKey);
            } else if (notNull) {
                // A deferred batch is written to the cache, so events survive a restart and are
                // reloaded by the constructor.
                saveLogs();
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public void onResume() {
        if (LogEventController.isClosed("ad_effect_analyze")) {
            return;
        }

        // Only the first onResume queues a flush, because nothing shown sets pendingResume back to
        // true.
        if (pendingResume) {
            pendingResume = false;

            EventTask.submitTask(new Runnable() {
                @Override
                public void run() {
                    if (DLog.isDebug()) {
                        DLog.d("Statistics AdEffectLog__[backToForeground]");
                    }
                    sendLogs(null);
                }
            });
        }
    }

    private void saveLogs() {
        try {
            // The live list is handed to saveAsync, and sendLogs may keep changing it after this
            // call returns.
            CacheManager.saveAsync(logsCacheKey, logs);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
