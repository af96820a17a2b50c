package com.adjust.sdk.purchase;

/**
 * Stand-in for the Adjust purchase SDK's verification result.
 */
public class ADJPVerificationInfo {
    private final ADJPVerificationState state;

    ADJPVerificationInfo(ADJPVerificationState state) {
        this.state = state;
    }

    public ADJPVerificationState getVerificationState() {
        return state;
    }
}
