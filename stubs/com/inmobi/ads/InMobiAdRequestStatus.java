package com.inmobi.ads;

/**
 * Stand-in for the InMobi SDK's request status: why a load failed.
 */
public class InMobiAdRequestStatus {
    private final String message;

    InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The load's failure, or null when it can fill: the SDK must be initialised and the placement id above 0. */
    static InMobiAdRequestStatus check(long placementId) {
        if (!com.inmobi.sdk.InMobiSdk.isSDKInitialized()) {
            return new InMobiAdRequestStatus("sdk not initialised");
        }
        return placementId > 0 ? null : new InMobiAdRequestStatus("no fill for placement " + placementId);
    }
}
