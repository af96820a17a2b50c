package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the IronSource SDK: init with an app key starts the ad units named. An interstitial
 * loads on request; a rewarded video loads by itself once its unit is started, and again after each
 * show. Without the unit started, loads and shows fail. Callbacks run on the main looper.
 */
public final class IronSource {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<AD_UNIT> units = EnumSet.noneOf(AD_UNIT.class);
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;
    private static boolean videoAvailable;

    private IronSource() {
    }

    public enum AD_UNIT {
        INTERSTITIAL, REWARDED_VIDEO
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        if (activity == null || TextUtils.isEmpty(appKey)) {
            return;
        }
        units.addAll(Arrays.asList(adUnits));
        if (units.contains(AD_UNIT.REWARDED_VIDEO)) {
            handler.post(() -> setVideoAvailable(true));
        }
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        handler.post(() -> {
            if (interstitialListener == null) {
                return;
            }
            if (units.contains(AD_UNIT.INTERSTITIAL)) {
                interstitialReady = true;
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(508, "interstitial not initialized"));
            }
        });
    }

    public static void showInterstitial() {
        final boolean ready = interstitialReady;
        interstitialReady = false;
        handler.post(() -> {
            if (interstitialListener == null) {
                return;
            }
            if (ready) {
                interstitialListener.onInterstitialAdOpened();
                interstitialListener.onInterstitialAdShowSucceeded();
                interstitialListener.onInterstitialAdClosed();
            } else {
                interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "no interstitial loaded"));
            }
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return videoAvailable;
    }

    public static void showRewardedVideo() {
        final boolean shown = videoAvailable;
        if (shown) {
            setVideoAvailable(false);
        }
        handler.post(() -> {
            RewardedVideoListener l = rewardedVideoListener;
            if (l != null && shown) {
                l.onRewardedVideoAdOpened();
                l.onRewardedVideoAdStarted();
                l.onRewardedVideoAdEnded();
                l.onRewardedVideoAdRewarded(new Placement());
                l.onRewardedVideoAdClosed();
            } else if (l != null) {
                l.onRewardedVideoAdShowFailed(new IronSourceError(509, "no video available"));
            }
            if (shown) {
                setVideoAvailable(true);
            }
        });
    }

    private static void setVideoAvailable(boolean available) {
        videoAvailable = available;
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(available);
        }
    }
}
