package com.mobvista.msdk.out;

import android.app.Activity;
import android.content.Intent;

import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.reward.controller.RewardVideoController;
import com.mobvista.msdk.reward.player.MVRewardVideoActivity;
import com.mobvista.msdk.videocommon.download.CampaignDownLoadTask;
import com.mobvista.msdk.videocommon.download.DownLoadManager;
import com.mobvista.msdk.videocommon.entity.Reward;

import org.json.JSONObject;

/**
 * Stand-in for the Mobvista SDK's rewarded video: load succeeds for the unit once the SDK is
 * initialised and puts the unit's stand-in campaign in the download manager; a loaded video shows
 * once, in MVRewardVideoActivity, which reports to this handler's listener (shown, then closed
 * with the reward asked for, one of it, after a complete view).
 */
public class MVRewardVideoHandler {
    private static int campaigns;
    private final Activity activity;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean loaded;

    public MVRewardVideoHandler(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        MobVistaSDKFactory.handler.post(() -> {
            loaded = MobVistaSDKFactory.canLoad(unitId);
            if (loaded) {
                CampaignEx campaign = new CampaignEx(String.valueOf(++campaigns), unitId);
                DownLoadManager.getInstance().put(unitId, new CampaignDownLoadTask(campaign));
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

    /** The reward is one of rewardId. */
    public void show(final String rewardId, String userId) {
        if (!loaded) {
            MobVistaSDKFactory.handler.post(() -> listener.onShowFail("no video loaded"));
            return;
        }
        loaded = false;
        final RewardVideoListener publicListener = listener;
        RewardVideoController.unitListenerMap.put(unitId, new com.mobvista.msdk.reward.listener.RewardVideoListener() {
            @Override
            public void onAdShow() {
                publicListener.onAdShow();
            }

            @Override
            public void onAdClose(boolean isCompleteView, Reward reward) {
                publicListener.onAdClose(isCompleteView, reward.getName(), reward.getAmount());
            }

            @Override
            public void onShowFail(String errorMsg) {
                publicListener.onShowFail(errorMsg);
            }

            @Override
            public void onVideoAdClicked(String unit) {
                publicListener.onVideoAdClicked(unit);
            }
        });
        Intent intent = new Intent(activity, MVRewardVideoActivity.class);
        intent.putExtra(MVRewardVideoActivity.INTENT_UNITID, unitId);
        intent.putExtra(MVRewardVideoActivity.INTENT_USERID, userId);
        try {
            intent.putExtra(MVRewardVideoActivity.INTENT_REWARD,
                    new JSONObject().put("name", rewardId).put("amount", 1).toString());
        } catch (Exception e) {
            // a JSON object of two plain values is always written
        }
        activity.startActivity(intent);
    }
}
