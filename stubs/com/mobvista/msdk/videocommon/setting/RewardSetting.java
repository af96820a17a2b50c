package com.mobvista.msdk.videocommon.setting;

/**
 * Stand-in for the Mobvista SDK's rewarded video settings: the seconds a video may buffer.
 */
public class RewardSetting {
    public long getVcct() {
        return 10;
    }
}
