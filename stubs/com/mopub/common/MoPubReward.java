package com.mopub.common;

/**
 * Stand-in for the MoPub SDK's reward of a rewarded video: a currency label and an amount.
 */
public class MoPubReward {
    public static final int DEFAULT_REWARD_AMOUNT = 0;

    private final String label;
    private final int amount;

    private MoPubReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public static MoPubReward success(String label, int amount) {
        return new MoPubReward(label, amount);
    }

    @Override
    public String toString() {
        return amount + " " + label;
    }
}
