package com.fennora.mopub.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.fennora.sdk.listener.ConfigInitializerListener;
import com.fennora.sdk.listener.RewardedAdListener;
import com.fennora.sdk.model.SENError;
import com.fennora.sdk.sen.SEN;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import java.util.Map;

/**
 * Passes the SEN SDK's init and rewarded-ad events on to MoPub's rewarded video manager, under
 * the adapter's class and placement. Once the SDK has started it loads the placement of the
 * server extras, since MoPub asks for the load only once.
 */
public class RewardedAdForwarder implements RewardedAdListener, ConfigInitializerListener {
    private final SenCustomEventReward adapter;
    private final Map<String, String> serverExtras;
    private boolean initialized;

    public RewardedAdForwarder(Activity activity, Map<String, Object> localExtras, Map<String, String> serverExtras,
                               SenCustomEventReward adapter) {
        this.adapter = adapter;
        this.serverExtras = serverExtras;
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void onInitSuccess(boolean isFresh) {
        initialized = true;
        String placementId = serverExtras.get("placementId");
        if (!TextUtils.isEmpty(placementId)) {
            SEN.prepareRewardedAd(placementId);
        }
    }

    @Override
    public void onInitFailed(String reason) {
        MoPubRewardedVideoManager.onRewardedVideoLoadFailure(SenCustomEventReward.class, adapter.getAdNetworkId(),
                MoPubErrorCode.NETWORK_INVALID_STATE);
    }

    @Override
    public void onStillInProgressAfter15Secs() {
    }

    @Override
    public void onRewardedAdAvailabilityChanged(String placementId, boolean isAvailable, SENError error) {
        if (isAvailable) {
            MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(SenCustomEventReward.class, placementId);
        } else {
            MoPubRewardedVideoManager.onRewardedVideoLoadFailure(SenCustomEventReward.class, placementId,
                    MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    @Override
    public void onRewardedAdOpened(String placementId) {
    }

    @Override
    public void onRewardedAdStarted(String placementId) {
        MoPubRewardedVideoManager.onRewardedVideoStarted(SenCustomEventReward.class, placementId);
    }

    @Override
    public void onRewardedAdShowFailed(String placementId, SENError error) {
        MoPubRewardedVideoManager.onRewardedVideoPlaybackError(SenCustomEventReward.class, placementId,
                MoPubErrorCode.NETWORK_NO_FILL);
    }

    @Override
    public void onRewardedAdRewarded(String placementId, String amount, String currencyId, String rewardId) {
        int value;
        try {
            value = Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            value = MoPubReward.DEFAULT_REWARD_AMOUNT;
        }
        MoPubRewardedVideoManager.onRewardedVideoCompleted(SenCustomEventReward.class, placementId,
                MoPubReward.success(currencyId, value));
    }

    @Override
    public void onRewardedAdClicked(String placementId, String clickUrl) {
        MoPubRewardedVideoManager.onRewardedVideoClicked(SenCustomEventReward.class, placementId);
    }

    @Override
    public void onRewardedAdEnded(String placementId) {
    }

    @Override
    public void onRewardedAdClosed(String placementId) {
        MoPubRewardedVideoManager.onRewardedVideoClosed(SenCustomEventReward.class, placementId);
    }
}
