package com.duapps.ad;

/**
 * Stand-in for the DU ad SDK's load error.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError(1001);
    public static final AdError SDK_NOT_INITIALIZED = new AdError(3001);

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
