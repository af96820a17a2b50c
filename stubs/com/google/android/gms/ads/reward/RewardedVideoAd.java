package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAd;

/**
 * Stand-in for the AdMob SDK's rewarded video: loads for a set ad unit id, fails for an empty
 * one; show reports opened, started, rewarded, then closed.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final boolean ok = StandInAd.canLoad(adUnitId);
        StandInAd.post(() -> {
            loaded = ok;
            if (listener == null) {
                return;
            }
            if (ok) {
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandInAd.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewarded(new RewardItem() {
                public String getType() {
                    return "coins";
                }

                public int getAmount() {
                    return 1;
                }
            });
            listener.onRewardedVideoAdClosed();
        });
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
    }
}
