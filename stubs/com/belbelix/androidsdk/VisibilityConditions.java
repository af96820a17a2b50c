package com.belbelix.androidsdk;

/**
 * Stand-in for the share of an ad view that must be on screen, and for how long, to count.
 */
public class VisibilityConditions {
    final int percent;
    final int minTimeMs;

    public VisibilityConditions(int percent, int minTimeMs) {
        this.percent = percent;
        this.minTimeMs = minTimeMs;
    }

    @Override
    public String toString() {
        return percent + "% for " + minTimeMs + " ms";
    }
}
