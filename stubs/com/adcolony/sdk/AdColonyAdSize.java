package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK's native ad view size, in pixels (MATCH_PARENT allowed).
 */
public class AdColonyAdSize {
    public static final AdColonyAdSize MEDIUM_RECTANGLE = new AdColonyAdSize(300, 250);

    final int width;
    final int height;

    public AdColonyAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
