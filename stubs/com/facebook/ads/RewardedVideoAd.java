package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's rewarded video: show reports impression, completed,
 * then closed.
 */
public class RewardedVideoAd extends StandInAd {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        play(() -> {
            RewardedVideoAdListener l = (RewardedVideoAdListener) listener;
            l.onLoggingImpression(this);
            l.onRewardedVideoCompleted();
            l.onRewardedVideoClosed();
        });
    }
}
