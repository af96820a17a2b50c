package com.welriren;

/**
 * Stand-in for the Batmobi SDK's init options; adsNum is the default number of native ads a load
 * gives.
 */
public class MntAdConfig {
    int adsNum = 1;
    String[] creatives;
    String channel;

    public MntAdConfig setAdsNum(int adsNum) {
        this.adsNum = adsNum;
        return this;
    }

    public MntAdConfig setCreatives(String... creatives) {
        this.creatives = creatives;
        return this;
    }

    public MntAdConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
