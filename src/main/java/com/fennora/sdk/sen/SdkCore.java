package com.fennora.sdk.sen;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.fennora.sdk.SdkConfig;
import com.fennora.sdk.control.AdControl;
import com.fennora.sdk.data.AdData;
import com.fennora.sdk.data.AdOffer;
import com.fennora.sdk.environment.NetworkStateReceiver;
import com.fennora.sdk.events.DataBaseStorage;
import com.fennora.sdk.events.ErrorData;
import com.fennora.sdk.events.EventData;
import com.fennora.sdk.listener.ConfigInitializerListener;
import com.fennora.sdk.listener.PlayIconAdListener;
import com.fennora.sdk.listener.RewardedAdListener;
import com.fennora.sdk.model.EventRecord;
import com.fennora.sdk.model.PlacementTiming;
import com.fennora.sdk.model.SENError;
import com.fennora.sdk.sen.playicon.PlayIconView;
import com.fennora.sdk.task.TaskExecutor;
import com.fennora.sdk.utils.ImageLoader;
import com.fennora.sdk.utils.SenLogger;
import com.fennora.websdk.cache.CacheDirHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sen SDK's engine behind {@link SEN}: its state (session, settings, the offers of the ad
 * server's cached answer and the ones prepared for each placement), the listeners of the app,
 * and the reports of the player, which go to the event queue of {@link DataBaseStorage}.
 */
public class SdkCore {
    private static final String TAG = "SdkCore";
    /**
     * The job id of {@link JobCacheService}.
     */
    public static final int CACHE_JOB_ID = 0x5e41;
    /**
     * The show type of a rewarded placement (2 is a placement without reward).
     */
    public static final int SHOW_TYPE_REWARDED = 1;
    /**
     * The type of a play icon offer; 1 is a playable (IVE) page, any other a video.
     */
    public static final int OFFER_TYPE_PLAYICON = 4;

    private static final int EVENT_IMPRESSION = 1;
    private static final int EVENT_CLICK = 2;
    private static final int EVENT_CLOSE = 3;
    private static final int EVENT_REWARD = 4;
    private static final int EVENT_PANEL = 5;
    private static final int EVENT_RECOVER = 6;
    private static final int EVENT_BACKGROUND = 7;
    private static final int EVENT_ABTEST = 8;

    private static SdkCore instance;
    private static Context appContext;

    public String currentSessionId;
    public String sessionId;
    public long createdId;
    public int onlineState;
    public long sessionStartTime;
    public WebView hiddenWebView;
    public final AdResourceHelper resourceHelper = new AdResourceHelper();
    public final AdState adState = new AdState();
    public final PlayIconCallback playIconCallback = new PlayIconCallback() {
        @Override
        public void onAutoPlay(Activity activity, String placementId, String uuid, AdData adData) {
            reportImpression(placementId, adData);
            if (playIconAdListener != null) {
                playIconAdListener.onPlayIconAdDisplayed(placementId);
            }
        }
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ConfigManager configManager = new ConfigManager();
    private final AdControl adControl = new AdControl();
    private final List<AdData> offers = new CopyOnWriteArrayList<>();
    private final Map<String, AdOffer> rewardedOffers = new ConcurrentHashMap<>();
    private final Map<String, AdOffer> playIconOffers = new ConcurrentHashMap<>();
    private final Map<String, PlayIconView> playIconViews = new HashMap<>();
    private volatile boolean initialized;
    private boolean iveActive;
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private RewardedAdListener rewardedAdListener;
    private PlayIconAdListener playIconAdListener;

    public static synchronized SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Answers the page of an A/B test of the player: the page url and the endcard's url.
     */
    public interface ConfigCallback {
        void onResult(String configJsonStr, String endcardMiniUrl);
    }

    /**
     * Told when a play icon's video starts by itself.
     */
    public interface PlayIconCallback {
        void onAutoPlay(Activity activity, String placementId, String uuid, AdData adData);
    }

    /**
     * The creative prepared for each placement; the cache keeps their files.
     */
    public static class AdState {
        public final Map<String, String> creativeIdMap = new ConcurrentHashMap<>();
    }

    /**
     * Reads the ad server's cached answer (offers and settings), stores the offers, fetches their
     * files in the background (again when the network comes back after a failed fetch) and
     * schedules {@link JobCacheService}; then tells the listener.
     * An empty app key fails. Answers whether this call started the SDK: once it has started, the
     * listener hears so at once.
     */
    public boolean init(Activity activity, String appKey, final ConfigInitializerListener listener) {
        if (initialized) {
            activityRef = new WeakReference<>(activity);
            if (listener != null) {
                listener.onInitSuccess(false);
            }
            return false;
        }
        if (TextUtils.isEmpty(appKey)) {
            if (listener != null) {
                listener.onInitFailed(new SENError(SENError.ERROR_CODE_KEY_NOT_SET, "app key is not set").getErrorMessage());
            }
            return false;
        }
        final Context context = activity.getApplicationContext();
        appContext = context;
        activityRef = new WeakReference<>(activity);
        SdkConfig.getInstance().init(context, appKey);
        SdkConfig.getInstance().put("userId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        sessionId = UUID.randomUUID().toString();
        sessionStartTime = System.currentTimeMillis();
        context.registerReceiver(new NetworkStateReceiver(context, new NetworkStateReceiver.NetworkStateListener() {
            @Override
            public void onNetworkStateChanged(boolean isAvailable) {
                if (isAvailable && resourceHelper.refreshFlag) {
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            AdResourceHelper.refreshOffers(SdkCore.this, context, new ArrayList<>(offers), "", false,
                                    resourceHelper.refreshFlag);
                        }
                    });
                }
            }
        }), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<AdData> list = parseOffers(context, DisplayUtil.getOfferCache(context), configManager);
                offers.clear();
                offers.addAll(list);
                DataBaseStorage.getInstance(context).initOffers(list, null);
                Map<String, ArrayList<AdOffer>> map = new HashMap<>();
                map.put("INIT", (ArrayList<AdOffer>) AdResourceHelper.buildOffers(context, list));
                AdResourceHelper.loadOffers(context, map, null);
                initialized = true;
                scheduleCacheJob(context);
                SenLogger.d(TAG, "initialised with " + list.size() + " offers");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onInitSuccess(false);
                        }
                    }
                });
            }
        });
        return true;
    }

    private void scheduleCacheJob(Context context) {
        try {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            JobInfo job = new JobInfo.Builder(CACHE_JOB_ID, new ComponentName(context, JobCacheService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(AlarmManager.INTERVAL_HOUR * 6)
                    .build();
            scheduler.schedule(job);
        } catch (Exception e) {
            SenLogger.e(TAG, "cannot schedule the cache job", e);
        }
    }

    /**
     * The offers of a cached answer of the ad server: {"offers": [...], "config": {...}}. The
     * config part goes to configManager when one is given. A missing or broken answer has none.
     */
    public static List<AdData> parseOffers(Context context, String json, ConfigManager configManager) {
        ArrayList<AdData> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONObject answer = new JSONObject(json);
            JSONArray array = answer.optJSONArray("offers");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(new AdData(array.getJSONObject(i)));
            }
            JSONObject config = answer.optJSONObject("config");
            if (configManager != null && config != null) {
                configManager.load(config);
            }
        } catch (JSONException e) {
            SenLogger.e(TAG, "the cached offers cannot be read", e);
        }
        return list;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isConfigReady() {
        return configManager.isReady();
    }

    public ConfigManager.Config getConfig() {
        return configManager.getConfig();
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public ConfigManager.Config getCtitSettings() {
        return configManager.getConfig();
    }

    public PlacementTiming getPlacementTiming(String placementId) {
        return configManager.getConfig().getPlacementTiming(placementId);
    }

    public AdControl getAdControl() {
        return adControl;
    }

    public String getUserId() {
        return SdkConfig.getInstance().getString("userId");
    }

    /**
     * True once the H5 video player page is in the cache.
     */
    public boolean isH5Ready(Context context) {
        return new File(CacheDirHelper.getCacheDir(context, "localVideoH5"), "SAN-H5.html").isFile();
    }

    public void setIveActive(Context context, boolean active) {
        iveActive = active;
    }

    /**
     * The offers of the ad server's cached answer.
     */
    public List<AdData> getOffers() {
        return offers;
    }

    // ---- rewarded ads

    public void setRewardedAdListener(RewardedAdListener listener) {
        rewardedAdListener = listener;
    }

    /**
     * Takes the first ready offer other than a play icon for the placement: a playable page is
     * always ready, a video once its file is cached. Without one (a null placement has none) the
     * listener hears 509.
     */
    public void prepareRewardedAd(String placementId) {
        AdOffer offer = null;
        for (AdData data : offers) {
            AdOffer candidate = new AdOffer(data);
            if (placementId != null && data.getOfferType() != OFFER_TYPE_PLAYICON && (data.getOfferType() == 1 || candidate.isVideoCached())) {
                offer = candidate;
                break;
            }
        }
        if (offer != null) {
            rewardedOffers.put(placementId, offer);
            adState.creativeIdMap.put(placementId, offer.getAdData().getCreativeid());
        }
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdAvailabilityChanged(placementId, offer != null, offer != null ? null : noAds());
        }
    }

    public boolean isRewardedAdAvailable(String placementId) {
        return placementId != null && rewardedOffers.containsKey(placementId);
    }

    /**
     * Opens the player on the prepared offer; without one the listener hears 509.
     */
    public void showRewardedAd(String placementId) {
        AdOffer offer = placementId == null ? null : rewardedOffers.remove(placementId);
        if (offer == null) {
            if (rewardedAdListener != null) {
                rewardedAdListener.onRewardedAdShowFailed(placementId, noAds());
            }
            return;
        }
        Activity activity = activityRef.get();
        Context context = activity != null ? activity : appContext;
        int orientation = activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        offer.show(context, placementId, false, "", 0, 0, orientation, SHOW_TYPE_REWARDED, 1, resourceHelper.getCacheInfo(offer.getAdData()));
        reportImpression(placementId, offer.getAdData());
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdOpened(placementId);
            rewardedAdListener.onRewardedAdStarted(placementId);
        }
    }

    private static SENError noAds() {
        return new SENError(SENError.ERROR_CODE_NO_ADS_TO_SHOW, "no ads to show");
    }

    /**
     * The other offers of the answer, which the player lists when it is left early.
     */
    public ArrayList<AdOffer> getRecoverOffers(AdData shown) {
        ArrayList<AdOffer> list = new ArrayList<>();
        for (AdData data : offers) {
            if (data != shown && data.getOfferType() != OFFER_TYPE_PLAYICON) {
                list.add(new AdOffer(data));
            }
        }
        return list;
    }

    // ---- play icons

    public void setPlayIconAdListener(PlayIconAdListener listener) {
        playIconAdListener = listener;
    }

    /**
     * Takes the first play icon offer whose H5 page is cached; without one the listener hears 509.
     */
    public void preparePlayIconAd(String placementId) {
        AdOffer offer = null;
        for (AdData data : offers) {
            if (data.getOfferType() == OFFER_TYPE_PLAYICON && ImageLoader.isFileValid(data.getPlayicon_h5_localPath())) {
                offer = new AdOffer(data);
                break;
            }
        }
        if (offer != null) {
            playIconOffers.put(placementId, offer);
            adState.creativeIdMap.put(placementId, offer.getAdData().getCreativeid());
        }
        if (playIconAdListener != null) {
            playIconAdListener.onPlayIconAdAvailabilityChanged(placementId, offer != null, offer != null ? null : noAds());
        }
    }

    public boolean isPlayIconAdAvailable(String placementId) {
        return playIconOffers.containsKey(placementId);
    }

    /**
     * Places a PlayIconView of width x height at (x, y) in the container and loads the offer's
     * H5 page into it; the page's autoplay reports it displayed. The icon's own frame keeps its
     * rounded white border, so radius, margin and offsetRatio are not used.
     */
    public void showPlayIconAd(Activity activity, String placementId, FrameLayout container, int radius, int x, int y,
                               int width, int height, int margin, int offsetRatio) {
        AdOffer offer = playIconOffers.get(placementId);
        if (offer == null || container == null) {
            if (playIconAdListener != null) {
                playIconAdListener.onPlayIconAdDisplayFailed(placementId, noAds());
            }
            return;
        }
        hidePlayIconAd(placementId, activity, container);
        PlayIconView view = new PlayIconView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        container.addView(view, params);
        container.setVisibility(View.VISIBLE);
        playIconViews.put(placementId, view);
        view.loadH5Controller(placementId, UUID.randomUUID().toString(), container, offer);
    }

    /**
     * Takes the placement's PlayIconView out of the container.
     */
    public void hidePlayIconAd(String placementId, Activity activity, FrameLayout container) {
        PlayIconView view = playIconViews.remove(placementId);
        if (view == null) {
            return;
        }
        if (container != null) {
            container.removeView(view);
        }
        view.onDestroy();
        if (playIconAdListener != null) {
            playIconAdListener.onPlayIconAdHided(placementId);
        }
    }

    public void onPlayIconClick(String placementId, String playIconType) {
        AdOffer offer = playIconOffers.get(placementId);
        String clickUrl = offer != null ? offer.getAdData().getAdClickUrl() : "";
        JSONObject params = eventParams(placementId, offer != null ? offer.getAdData() : null);
        put(params, "playicon_type", playIconType);
        sendEvent("click", EVENT_CLICK, params);
        if (offer != null) {
            openStore(offer.getAdData().getAppstore_url(), clickUrl);
        }
        if (playIconAdListener != null) {
            playIconAdListener.onPlayIconAdClicked(placementId, clickUrl);
        }
    }

    // ---- reports of the player

    private void reportImpression(String placementId, AdData data) {
        sendEvent("impression", EVENT_IMPRESSION, eventParams(placementId, data));
    }

    /**
     * The ad was clicked: reported, the store (or the click url) opens, and the listener hears it.
     */
    public void handleAdClick(String tag, String placementId, String campaignId, String offerId, String clickUrl,
                              String appstoreUrl, int videoType, String position, String pageUrl, String type,
                              boolean preload, int showType, String sessionId, String oldSessionId, boolean abClick,
                              Object abClickUrl, String abClickTaskJson, String cost, EventRecord record, AdData adData) {
        JSONObject params = playParams(placementId, campaignId, offerId, sessionId, oldSessionId, type, showType, videoType, record);
        put(params, "position", position);
        put(params, "page_url", pageUrl);
        put(params, "ab_click", abClick ? 1 : 0);
        put(params, "cost", cost);
        sendEvent("click", EVENT_CLICK, params);
        openStore(appstoreUrl, clickUrl);
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClicked(placementId, clickUrl);
        }
    }

    public void openStore(String appstoreUrl, String clickUrl) {
        String url = !TextUtils.isEmpty(appstoreUrl) ? appstoreUrl : clickUrl;
        if (TextUtils.isEmpty(url) || appContext == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SenLogger.e(TAG, "nothing opens " + url);
        }
    }

    public void reportClose(String placementId, String campaignId, String offerId, String amount, String sessionId,
                            String oldSessionId, String type, boolean numberHidden, boolean endShown, boolean preload,
                            int showType, int videoType, JSONObject extra, String reason, AdData adData, EventRecord record) {
        JSONObject params = playParams(placementId, campaignId, offerId, sessionId, oldSessionId, type, showType, videoType, record);
        put(params, "amount", amount);
        put(params, "finished", numberHidden ? 1 : 0);
        put(params, "end_shown", endShown ? 1 : 0);
        put(params, "reason", reason);
        sendEvent("close", EVENT_CLOSE, params);
    }

    /**
     * The player has closed: the listener hears it, and the placement needs a new prepare.
     */
    public void onAdClosed(String placementId) {
        adState.creativeIdMap.remove(placementId);
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(placementId);
        }
    }

    public void reportReward(String placementId, String amount, String unit, String campaignId, String offerId,
                             String sessionId, String oldSessionId, boolean preload, int showType, int videoType,
                             AdData adData, EventRecord record) {
        JSONObject params = playParams(placementId, campaignId, offerId, sessionId, oldSessionId, "", showType, videoType, record);
        put(params, "amount", amount);
        put(params, "unit", unit);
        sendEvent("reward", EVENT_REWARD, params);
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdRewarded(placementId, amount, unit, sessionId);
        }
    }

    /**
     * Queues the play report; a finished play also tells the listener that the ad has ended.
     */
    public void reportPlayResult(String placementId, ErrorData data, boolean finished, int showType, int videoType) {
        if (appContext != null) {
            DataBaseStorage.getInstance(appContext).saveError(appContext, data);
        }
        if (finished && rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdEnded(placementId);
        }
    }

    public void reportPanelShow(String placementId, String statsKey, String offerId, String campaignId, String sessionId,
                                int videoType, long requestTime, EventRecord record) {
        JSONObject params = playParams(placementId, campaignId, offerId, sessionId, "", "", 0, videoType, record);
        put(params, "stats_key", statsKey);
        put(params, "panel_time", System.currentTimeMillis() - requestTime);
        sendEvent("panel", EVENT_PANEL, params);
    }

    public void reportRecoverState(String placementId, String statsKey, String offerId, String campaignId,
                                   String sessionId, String preFlag, String postFlag, int abClick, int videoType,
                                   long endcardStartTime, EventRecord record) {
        JSONObject params = playParams(placementId, campaignId, offerId, sessionId, "", "", 0, videoType, record);
        put(params, "stats_key", statsKey);
        put(params, "recover_pre", preFlag);
        put(params, "recover_post", postFlag);
        put(params, "ab_click", abClick);
        put(params, "endcard_time", endcardStartTime);
        sendEvent("recover", EVENT_RECOVER, params);
    }

    /**
     * The A/B test of the player's page: answers with the offer's endcard page.
     */
    public void requestAbTest(Context context, String placementId, String clickUrl, String appstoreUrl, String pkgName,
                              String progress, boolean preload, int showType, int videoType, String sessionId,
                              String oldSessionId, AdData adData, ConfigCallback callback) {
        JSONObject params = playParams(placementId, adData != null ? adData.getCampaignid() : "", adData != null ? adData.getOfferid() : "",
                sessionId, oldSessionId, "", showType, videoType, null);
        put(params, "progress", progress);
        sendEvent("abtest", EVENT_ABTEST, params);
        if (callback != null && adData != null) {
            callback.onResult(adData.getEndcardUrl(), adData.getEndcardUrl());
        }
    }

    public void reportBackground(boolean background, long time, String sessionId) {
        JSONObject params = SdkConfig.getInstance().getCommonParams();
        put(params, "background", background ? 1 : 0);
        put(params, "time", time);
        put(params, "session_id", sessionId);
        sendEvent("background", EVENT_BACKGROUND, params);
    }

    public void reportEvent(JSONObject params, String placementId, int eventId, String eventName) {
        put(params, "pid", placementId);
        put(params, "event", eventName);
        sendEvent(eventName, eventId, params);
    }

    /**
     * Queues an event of this type in the event table.
     */
    public void sendEvent(String type, int eventId, JSONObject data) {
        Context context = appContext;
        if (context == null) {
            return;
        }
        DataBaseStorage storage = DataBaseStorage.getInstance(context);
        storage.saveEvents(Collections.singletonList(new EventData(eventId, System.currentTimeMillis(), data)), type);
    }

    private JSONObject eventParams(String placementId, AdData data) {
        JSONObject params = SdkConfig.getInstance().getCommonParams();
        put(params, "pid", placementId);
        if (data != null) {
            put(params, "campaignid", data.getCampaignid());
            put(params, "offerid", data.getOfferid());
            put(params, "session_id", data.getNewSessionId());
        }
        return params;
    }

    private JSONObject playParams(String placementId, String campaignId, String offerId, String sessionId,
                                  String oldSessionId, String type, int showType, int videoType, EventRecord record) {
        JSONObject params = record != null ? record.toJson() : new JSONObject();
        JSONObject common = SdkConfig.getInstance().getCommonParams();
        for (Iterator<String> it = common.keys(); it.hasNext(); ) {
            String key = it.next();
            put(params, key, common.opt(key));
        }
        put(params, "pid", placementId);
        put(params, "campaignid", campaignId);
        put(params, "offerid", offerId);
        put(params, "session_id", sessionId);
        put(params, "reqid", oldSessionId);
        put(params, "offer_type", type);
        put(params, "show_type", showType);
        put(params, "video_type", videoType);
        return params;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
