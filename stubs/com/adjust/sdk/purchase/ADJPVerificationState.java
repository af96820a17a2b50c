package com.adjust.sdk.purchase;

/**
 * Stand-in for the Adjust purchase SDK's verification outcomes.
 */
public enum ADJPVerificationState {
    ADJPVerificationStatePassed, ADJPVerificationStateFailed, ADJPVerificationStateUnknown
}
