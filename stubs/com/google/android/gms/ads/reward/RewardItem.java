package com.google.android.gms.ads.reward;

/**
 * Stand-in for the AdMob SDK's reward of a rewarded video.
 */
public interface RewardItem {
    String getType();

    int getAmount();
}
