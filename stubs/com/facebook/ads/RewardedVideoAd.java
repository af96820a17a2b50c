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

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        handler.post(() -> {
            if (listener != null) {
                RewardedVideoAdListener l = (RewardedVideoAdListener) listener;
                l.onLoggingImpression(this);
                l.onRewardedVideoCompleted();
                l.onRewardedVideoClosed();
            }
        });
        return true;
    }
}
