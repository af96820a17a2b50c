package com.fennora.sdk.utils;

import android.content.Context;

import com.fennora.sdk.SdkConfig;
import com.fennora.sdk.sen.SdkCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tracking points of a play (progress, end, duration, close, exit) and of the offer wall
 * (counts), queued as "track" events.
 */
public class AdManager2 {
    public static final int EVENT_PROGRESS = 11;
    public static final int EVENT_PLAY_END = 12;
    public static final int EVENT_DURATION = 13;
    public static final int EVENT_CLOSE = 14;
    public static final int EVENT_EXIT = 15;
    public static final int EVENT_COUNT = 16;

    private static AdManager2 instance;

    public static synchronized AdManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    private JSONObject params(String placementId, String statsKey, String offerId, String offerType,
                              String sessionId, int videoType) {
        JSONObject params = SdkConfig.getInstance().getCommonParams();
        try {
            params.put("pid", placementId);
            params.put("stats_key", statsKey);
            params.put("offerid", offerId);
            params.put("offer_type", offerType);
            params.put("session_id", sessionId);
            params.put("video_type", videoType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private void track(int eventId, JSONObject params, Object... keysAndValues) {
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                params.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkCore.getInstance().sendEvent("track", eventId, params);
    }

    public void trackProgress(String placementId, String statsKey, String offerId, String network, String offerType,
                              int videoType, String sessionId, String progress) {
        track(EVENT_PROGRESS, params(placementId, statsKey, offerId, offerType, sessionId, videoType),
                "network", network, "progress", progress);
    }

    public void trackPlayEnd(String placementId, String statsKey, String offerId, String network, String offerType,
                             int videoType, String sessionId, long cost, int finished) {
        track(EVENT_PLAY_END, params(placementId, statsKey, offerId, offerType, sessionId, videoType),
                "network", network, "cost", cost, "finished", finished);
    }

    public void trackDuration(String placementId, String statsKey, String offerId, String offerType, String sessionId,
                              String durationType, long duration, long actionTime, int videoType, String network) {
        track(EVENT_DURATION, params(placementId, statsKey, offerId, offerType, sessionId, videoType),
                "duration_type", durationType, "duration", duration, "action_time", actionTime, "network", network);
    }

    public void trackClose(String placementId, String statsKey, String offerId, String offerType, String amount,
                           String sessionId, int videoType) {
        track(EVENT_CLOSE, params(placementId, statsKey, offerId, offerType, sessionId, videoType), "amount", amount);
    }

    public void trackExit(String placementId, String statsKey, String offerId, String offerType, int videoType,
                          String sessionId) {
        track(EVENT_EXIT, params(placementId, statsKey, offerId, offerType, sessionId, videoType));
    }

    public void reportCount(String reportId, int count) {
        JSONObject params = SdkConfig.getInstance().getCommonParams();
        track(EVENT_COUNT, params, "report_id", reportId, "count", count);
    }
}
