package com.dorvalia.one.adboost;

/**
 * Why a self ad did not load.
 */
public class AdError {
    public static final AdError NETWORK_ERROR = new AdError("network error");
    public static final AdError NO_FILL = new AdError("no fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
