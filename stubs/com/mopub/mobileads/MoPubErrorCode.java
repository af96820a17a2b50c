package com.mopub.mobileads;

/**
 * Stand-in for the MoPub SDK's error codes that the adapters report.
 */
public enum MoPubErrorCode {
    NETWORK_NO_FILL,
    NETWORK_INVALID_STATE
}
