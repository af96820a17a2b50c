package com.mobvista.msdk.reward.listener;

import com.mobvista.msdk.videocommon.entity.Reward;

/**
 * Stand-in for the Mobvista SDK's inner listener of a rewarded video unit, which the player
 * reports to.
 */
public interface RewardVideoListener {
    void onAdShow();

    void onAdClose(boolean isCompleteView, Reward reward);

    void onShowFail(String errorMsg);

    void onVideoAdClicked(String unitId);
}
