package com.fennora.sdk.listener;

import com.fennora.sdk.model.SENError;

/**
 * Rewarded ad listener
 *
 */
public interface RewardedAdListener {
    /**
     When a Rewarded ad is started to shown to the user
     @param placementId the unique ID of the placement
     */
    void onRewardedAdStarted(String placementId);

    /**
     When a Rewarded ad is ended to shown to the user
     @param placementId the unique ID of the placement
     */
    void onRewardedAdEnded(String placementId);

    /**
     When a Rewarded ad is shown to the user
     @param placementId the unique ID of the placement
     */
    void onRewardedAdOpened(String placementId);

    /**
     When an Rewarded Ad is show to the user but an error occurs
     @param error the reason of the error when trying to show the Rewarded ad
     */
    void onRewardedAdShowFailed(String placementId, SENError error);

    /**
     When the availability of the Rewarded ad changes
     @param error reason of availability failure
     */
    void onRewardedAdAvailabilityChanged(String placementId, boolean isAvailable, SENError error);

    /**
     When the user is rewarded by the Rewarded ad
     @param placementId the unique ID of the placement
     @param amount amount of reward
     @param currencyId currency ID of the reward
     @param rewardId unique ID of the reward
     */
    void onRewardedAdRewarded(String placementId, String amount, String currencyId, String rewardId);

    /**
     Called when a user clicks on the Ad.
     @param placementId the unique ID of the placement
     @param clickUrl URL of the link that opens on click
     */
    void onRewardedAdClicked(String placementId, String clickUrl);

    /**
     When the Rewarded ad is closed.
     @param placementId the unique ID of the placement
     */
    void onRewardedAdClosed(String placementId);
}
