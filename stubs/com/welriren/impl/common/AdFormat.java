package com.welriren.impl.common;

/**
 * Stand-in for the Batmobi SDK's banner formats: 320x50 and 300x250.
 */
public enum AdFormat {
    SMALL_BANNER, RECTANGLE_BANNER
}
