package com.mobvista.msdk.out;

import android.app.Activity;

/**
 * Stand-in for the Mobvista SDK's rewarded video: load succeeds for the unit once the SDK is
 * initialised; a loaded video shows once, reporting shown, then closed after a complete view with
 * one of the reward asked for.
 */
public class MVRewardVideoHandler {
    private final String unitId;
    private RewardVideoListener listener;
    private boolean loaded;

    public MVRewardVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        MobVistaSDKFactory.handler.post(() -> {
            loaded = MobVistaSDKFactory.canLoad(unitId);
            if (loaded) {
                listener.onVideoLoadSuccess(unitId);
            } else {
                listener.onVideoLoadFail("no video for unit " + unitId);
            }
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public void show(String rewardId) {
        show(rewardId, null);
    }

    /** The reward is one of rewardId; the stand-in keeps no users. */
    public void show(final String rewardId, String userId) {
        final boolean shown = loaded;
        loaded = false;
        MobVistaSDKFactory.handler.post(() -> {
            if (shown) {
                listener.onAdShow();
                listener.onAdClose(true, rewardId, 1f);
            } else {
                listener.onShowFail("no video loaded");
            }
        });
    }
}
