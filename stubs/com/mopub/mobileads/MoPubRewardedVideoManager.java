package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.MoPubReward;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the MoPub SDK's rewarded video manager. It loads through the custom event class
 * that the server's settings name (it creates it, lets it initialize its SDK, then asks for the
 * load), tells whether it has a video and shows it. The custom events report back through the
 * static on... methods, which print each event and keep it in {@link #events}.
 */
public class MoPubRewardedVideoManager {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private static CustomEventRewardedVideo customEvent;

    public static void loadRewardedVideo(Activity activity, String customEventClassName, Map<String, String> serverExtras)
            throws Exception {
        customEvent = (CustomEventRewardedVideo) Class.forName(customEventClassName).getDeclaredConstructor().newInstance();
        Map<String, Object> localExtras = new HashMap<>();
        customEvent.checkAndInitializeSdk(activity, localExtras, serverExtras);
        customEvent.loadWithSdkInitialized(activity, localExtras, serverExtras);
    }

    public static boolean hasRewardedVideo() {
        return customEvent != null && customEvent.hasVideoAvailable();
    }

    public static void showRewardedVideo() {
        if (hasRewardedVideo()) {
            customEvent.showVideo();
        }
    }

    private static void record(String event, Class<? extends CustomEventRewardedVideo> eventClass, String adNetworkId) {
        String line = event + " " + adNetworkId;
        events.add(line);
        System.out.println("[mopub] " + line + " (" + eventClass.getSimpleName() + ")");
    }

    public static void onRewardedVideoLoadSuccess(Class<? extends CustomEventRewardedVideo> eventClass, String adNetworkId) {
        record("onRewardedVideoLoadSuccess", eventClass, adNetworkId);
    }

    public static void onRewardedVideoLoadFailure(Class<? extends CustomEventRewardedVideo> eventClass, String adNetworkId,
                                                  MoPubErrorCode errorCode) {
        record("onRewardedVideoLoadFailure " + errorCode, eventClass, adNetworkId);
    }

    public static void onRewardedVideoStarted(Class<? extends CustomEventRewardedVideo> eventClass, String adNetworkId) {
        record("onRewardedVideoStarted", eventClass, adNetworkId);
    }

    public static void onRewardedVideoPlaybackError(Class<? extends CustomEventRewardedVideo> eventClass,
                                                    String adNetworkId, MoPubErrorCode errorCode) {
        record("onRewardedVideoPlaybackError " + errorCode, eventClass, adNetworkId);
    }

    public static void onRewardedVideoClicked(Class<? extends CustomEventRewardedVideo> eventClass, String adNetworkId) {
        record("onRewardedVideoClicked", eventClass, adNetworkId);
    }

    public static void onRewardedVideoCompleted(Class<? extends CustomEventRewardedVideo> eventClass, String adNetworkId,
                                                MoPubReward reward) {
        record("onRewardedVideoCompleted " + reward, eventClass, adNetworkId);
    }

    public static void onRewardedVideoClosed(Class<? extends CustomEventRewardedVideo> eventClass, String adNetworkId) {
        record("onRewardedVideoClosed", eventClass, adNetworkId);
    }
}
