package com.fennora.sdk.model;

/**
 * The timing settings of a placement: how many seconds the close button waits.
 */
public class PlacementTiming {
    private final int closeDelay;

    public PlacementTiming(int closeDelay) {
        this.closeDelay = closeDelay;
    }

    public int getCloseDelay() {
        return closeDelay;
    }
}
