package com.mobvista.msdk.videocommon.setting;

/**
 * Stand-in for the Mobvista SDK's settings of a rewarded video unit, the defaults: every play
 * may reward (cbp 1), the only-impression at the start, the play counts finished at 100%, the
 * native end screen (type 1).
 */
public class RewardUnitSetting {
    public double getCbp() {
        return 1;
    }

    public int getTvStart() {
        return 0;
    }

    public int getTvEnd() {
        return 100;
    }

    public int getTcctype() {
        return 0;
    }

    public int getEndscreen_type() {
        return 1;
    }
}
