package com.belbelix.androidsdk;

/**
 * Stand-in for the Belbelix SDK's load errors.
 */
public enum AdError {
    GENERIC, NO_FILL
}
