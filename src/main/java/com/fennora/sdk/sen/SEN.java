package com.fennora.sdk.sen;

import android.app.Activity;
import android.widget.FrameLayout;

import com.fennora.sdk.SdkConfig;
import com.fennora.sdk.listener.ConfigInitializerListener;
import com.fennora.sdk.listener.PlayIconAdListener;
import com.fennora.sdk.listener.RewardedAdListener;

/**
 * The sen ad SDK's API: init, rewarded ads (prepare, check, show) and play icons (prepare,
 * check, show in a container, hide). The offers come from the ad server's cached answer; a
 * placement without a ready offer answers SENError 509 (no ads to show).
 */
public class SEN {

    /**
     * Starts the SDK, or tells the listener at once when it has started before (false).
     */
    public static boolean init(Activity activity, String appKey, ConfigInitializerListener listener) {
        return SdkCore.getInstance().init(activity, appKey, listener);
    }

    public static void setRewardedAdListener(RewardedAdListener listener) {
        SdkCore.getInstance().setRewardedAdListener(listener);
    }

    public static void prepareRewardedAd(String placementId) {
        SdkCore.getInstance().prepareRewardedAd(placementId);
    }

    public static boolean isRewardedAdAvailable(String placementId) {
        return SdkCore.getInstance().isRewardedAdAvailable(placementId);
    }

    public static void showRewardedAd(String placementId) {
        SdkCore.getInstance().showRewardedAd(placementId);
    }

    public static void setPlayIconOfferListener(PlayIconAdListener listener) {
        SdkCore.getInstance().setPlayIconAdListener(listener);
    }

    public static void preparePlayIconAd(String placementId) {
        SdkCore.getInstance().preparePlayIconAd(placementId);
    }

    public static boolean isPlayIconAdAvailable(String placementId) {
        return SdkCore.getInstance().isPlayIconAdAvailable(placementId);
    }

    public static void showPlayIconAd(Activity activity, String placementId, FrameLayout container, int radius, int x,
                                      int y, int width, int height, int margin, int offsetRatio) {
        SdkCore.getInstance().showPlayIconAd(activity, placementId, container, radius, x, y, width, height, margin, offsetRatio);
    }

    public static void hidePlayIconAd(String placementId, Activity activity, FrameLayout container) {
        SdkCore.getInstance().hidePlayIconAd(placementId, activity, container);
    }

    /**
     * Whether the GDPR applies to the user; it goes with the SDK's reports.
     */
    public static void setGDPR(boolean gdprApplies) {
        SdkConfig.getInstance().put("gdpr", gdprApplies ? "1" : "0");
    }
}
