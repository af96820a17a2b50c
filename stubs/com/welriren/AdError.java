package com.welriren;

/**
 * Stand-in for the Batmobi SDK's load error.
 */
public class AdError {
    public static final AdError NO_OFFERS = new AdError(1001);
    public static final AdError NOT_INITIALIZED = new AdError(1002);
    public static final AdError NO_MATERIAL = new AdError(1003);

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
