package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

/**
 * Stand-in for the Unity Ads SDK: initialising with a game id makes its one placement ready
 * (an empty game id reports an error). A show reports start and finish, then the placement is
 * ready again, as the SDK caches the next ad by itself. Callbacks run on the main looper.
 */
public final class UnityAds {
    /** The placement a game gets. */
    static final String PLACEMENT = "rewardedVideo";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static IUnityAdsExtendedListener listener;
    private static boolean initialized;
    private static boolean ready;

    private UnityAds() {
    }

    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED, SHOW_ERROR
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsExtendedListener l) {
        listener = l;
        if (activity == null || TextUtils.isEmpty(gameId)) {
            handler.post(() -> listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "no game id"));
            return;
        }
        initialized = true;
        handler.post(UnityAds::cached);
    }

    private static void cached() {
        ready = true;
        listener.onUnityAdsReady(PLACEMENT);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isReady(String placementId) {
        return ready && PLACEMENT.equals(placementId);
    }

    public static void show(Activity activity) {
        show(activity, PLACEMENT);
    }

    public static void show(Activity activity, final String placementId) {
        if (!isReady(placementId)) {
            if (listener != null) {
                handler.post(() -> listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready"));
            }
            return;
        }
        ready = false;
        handler.post(() -> {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
        handler.post(UnityAds::cached);
    }
}
