package com.mobvista.msdk.videocommon.entity;

import org.json.JSONObject;

/**
 * Stand-in for a Mobvista SDK reward: its name and amount, from {"name": ..., "amount": ...}.
 */
public class Reward {
    private final String name;
    private final int amount;

    public Reward(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }

    public static Reward getRewarInfo(String json) {
        try {
            JSONObject reward = new JSONObject(json);
            return new Reward(reward.optString("name"), reward.optInt("amount"));
        } catch (Exception e) {
            return null;
        }
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }
}
