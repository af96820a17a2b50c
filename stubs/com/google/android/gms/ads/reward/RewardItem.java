package com.google.android.gms.ads.reward;

/**
 * Stand-in for the AdMob SDK's reward of a rewarded video; the code takes the reward as a whole.
 */
public interface RewardItem {
}
