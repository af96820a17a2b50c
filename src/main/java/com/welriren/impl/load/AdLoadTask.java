/*
 * Loads a server ad response on a background thread and caches or shows its items. loadIfAllowed
 * first checks the configured hour ranges and starts a new thread running this task only when the
 * current hour is outside all of them. For each item, run either preloads it or shows it. An item
 * is preloaded when its material matches the requested placement and its type is not 4: it gets a
 * row with preload status in the event database and an AdRenderTask in preload mode. Otherwise,
 * items of type 1 are shown at once through AdRenderTask.execute. load passes no placement, so it
 * never takes the preload branch.
 */
package com.welriren.impl.load;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.welriren.impl.Constants;
import com.welriren.impl.config.ConfigManager;
import com.welriren.impl.config.TimeWindowConfig;
import com.welriren.impl.model.AdInfo;
import com.welriren.impl.model.AdResponse;
import com.welriren.impl.storage.db.EventContract;
import com.welriren.impl.storage.db.EventDatabase;
import com.welriren.impl.task.AdRenderTask;

import java.util.Calendar;

/**
 * 加载服务端的 preload 广告，并缓存到本地
 */

public final class AdLoadTask implements Runnable {
    private static final String TAG = Constants.AD_LOAD_TASK_TAG;
    private String placementId;
    private Context context;
    private AdResponse adResponse;
    private boolean foreground;


    /**
     * Private, so the only way to create a task is loadIfAllowed, which also decides whether it
     * runs.
     */
    private AdLoadTask(Context context, AdResponse response, boolean foreground, String placementId) {
        this.context = context;
        this.adResponse = response;
        this.foreground = foreground;
        this.placementId = placementId;
    }

    @Override
    public final void run() {
        // A null response or null item list does nothing; items without material are skipped
        // below.
        if (adResponse != null && adResponse.items != null) {
            for (AdResponse.AdItem item : adResponse.items) {
                AdResponse.AdMaterial material = item.material;
                if (material != null) {
                    // A null or empty placementId never matches, so every item falls through to
                    // the type check below.
                    if (!TextUtils.isEmpty(placementId) && placementId.equals(material.placementId) && item.type != 4) {
                        ContentValues values = new ContentValues();
                        values.put(EventContract.COLUMN_PLACEMENT_ID, placementId);
                        values.put(EventContract.COLUMN_AD_ID, material.id);
                        values.put(EventContract.COLUMN_STATUS, Constants.PRELOAD_STATUS);
                        // The database row is written before rendering starts, so the preload is
                        // recorded even if rendering fails later.
                        EventDatabase.getInstance(context).insert(values);

                        AdInfo adInfo = new AdInfo(material.id, material.placementId, material.title,
                                item.landingUrl, item.extra);
                        AdRenderTask task = new AdRenderTask(context, adInfo, null, foreground);
                        // preload and source must be set before start() so the render task sees
                        // them when it begins.
                        task.preload = true;
                        task.source = 4;
                        task.start();
                        // Skipping the rest of the loop keeps a preloaded item from also being
                        // shown by the type-1 branch.
                        continue;
                    }
                    if (item.type == 1) {
                        // Both branches call showAd, so every trigger value of a type-1 item leads
                        // to the same display.
                        switch (item.trigger) {
                            case 1:
                                showAd(context, item, foreground);
                                break;

                            default:
                                showAd(context, item, foreground);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Callers check that item.material is non-null before calling this.
     */
    private static void showAd(Context context, AdResponse.AdItem item, boolean foreground) {
        AdResponse.AdMaterial material = item.material;
        AdInfo adInfo = new AdInfo(material.id, material.placementId, material.title, item.landingUrl, item.extra);
        AdRenderTask.execute(context, adInfo, null, foreground);
    }

    public static void load(Context context, AdResponse response) {
        loadIfAllowed(context, response, false, null);
    }

    public static void loadIfAllowed(Context context, AdResponse response, boolean foreground, String placementId) {
        // Stays false when the time window is disabled or the current hour is in no range, and in
        // both cases the task is started.
        boolean forbidLoading = false; // 需要在满足条件的前提下才加载
        TimeWindowConfig timeConfig = ConfigManager.getInstance(context).getTimeWindowConfig();
        if (timeConfig.enabled) {
            Calendar calendar = Calendar.getInstance();
            // Hour of day in the device's default time zone, from 0 to 23.
            int currentTime = calendar.get(Calendar.HOUR_OF_DAY);
            for (String interval : timeConfig.timeRanges) {
                // Each range is "start<separator>end", with the end excluded. For example, 9 and
                // 18 block 9:00 through 17:59, while hour 18 loads. A range without a separator
                // throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
                // NumberFormatException.
                String[] times = interval.split(Constants.TIME_RANGE_SEPARATOR);
                int start = Integer.valueOf(times[0]);
                int end = Integer.valueOf(times[1]);
                if (currentTime >= start && currentTime < end) {
                    forbidLoading = true;
                    break;
                }
            }
        }

        /* 开启新线程去预加载广告 */
        if (!forbidLoading) {
            // Each allowed call gets its own new thread rather than a shared pool.
            Thread thread = new Thread(new AdLoadTask(context, response, foreground, placementId));
            thread.start();
        }
    }
}
