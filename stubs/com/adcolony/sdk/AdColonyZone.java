package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK's zone, handed to a not-filled request.
 */
public class AdColonyZone {
    AdColonyZone() {
    }
}
