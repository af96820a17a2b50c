package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAd;

/**
 * Stand-in for the AdMob SDK's rewarded video: loads for a set ad unit id, fails for an empty
 * one; show reports opened, started, rewarded, then closed.
 */
public class RewardedVideoAd extends StandInAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        load(adUnitId);
    }

    public void show() {
        play();
    }

    @Override
    protected void reportLoad(boolean ok) {
        if (listener == null) {
            return;
        }
        if (ok) {
            listener.onRewardedVideoAdLoaded();
        } else {
            listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }
    }

    @Override
    protected void reportShow() {
        if (listener == null) {
            return;
        }
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem() {
        });
        listener.onRewardedVideoAdClosed();
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
    }
}
