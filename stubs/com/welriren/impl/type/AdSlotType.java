package com.welriren.impl.type;

/**
 * Stand-in for the Batmobi SDK's ad slot types.
 */
public enum AdSlotType {
    INTERSTITIALAD(2);

    public final int code;

    AdSlotType(int code) {
        this.code = code;
    }
}
