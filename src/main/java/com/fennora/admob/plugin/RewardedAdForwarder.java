package com.fennora.admob.plugin;

import android.app.Activity;

import com.fennora.sdk.listener.ConfigInitializerListener;
import com.fennora.sdk.listener.RewardedAdListener;
import com.fennora.sdk.model.SENError;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

/**
 * Passes the SEN SDK's init and rewarded-ad events on to AdMob's mediation listener.
 */
public class RewardedAdForwarder implements RewardedAdListener, ConfigInitializerListener {
    private static final int ERROR_CODE_NO_FILL = 3;
    private static final int ERROR_CODE_INTERNAL_ERROR = 0;

    private final MediationRewardedVideoAdListener listener;
    private final SenCustomEventReward adapter;
    private boolean initialized;

    public RewardedAdForwarder(Activity activity, MediationRewardedVideoAdListener listener, SenCustomEventReward adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void onInitSuccess(boolean isFresh) {
        initialized = true;
        listener.onInitializationSucceeded(adapter);
    }

    @Override
    public void onInitFailed(String reason) {
        listener.onInitializationFailed(adapter, ERROR_CODE_INTERNAL_ERROR);
    }

    @Override
    public void onStillInProgressAfter15Secs() {
    }

    @Override
    public void onRewardedAdAvailabilityChanged(String placementId, boolean isAvailable, SENError error) {
        if (isAvailable) {
            listener.onAdLoaded(adapter);
        } else {
            listener.onAdFailedToLoad(adapter, error != null && error.getErrorCode() == SENError.ERROR_CODE_NO_ADS_TO_SHOW
                    ? ERROR_CODE_NO_FILL : ERROR_CODE_INTERNAL_ERROR);
        }
    }

    @Override
    public void onRewardedAdOpened(String placementId) {
        listener.onAdOpened(adapter);
    }

    @Override
    public void onRewardedAdStarted(String placementId) {
        listener.onVideoStarted(adapter);
    }

    @Override
    public void onRewardedAdShowFailed(String placementId, SENError error) {
        listener.onAdClosed(adapter);
    }

    @Override
    public void onRewardedAdRewarded(String placementId, String amount, String currencyId, String rewardId) {
        listener.onRewarded(adapter, new RewardItem() {
        });
    }

    @Override
    public void onRewardedAdClicked(String placementId, String clickUrl) {
        listener.onAdClicked(adapter);
        listener.onAdLeftApplication(adapter);
    }

    @Override
    public void onRewardedAdEnded(String placementId) {
        listener.onVideoCompleted(adapter);
    }

    @Override
    public void onRewardedAdClosed(String placementId) {
        listener.onAdClosed(adapter);
    }
}
