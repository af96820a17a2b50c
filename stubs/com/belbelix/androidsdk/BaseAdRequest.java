package com.belbelix.androidsdk;

import org.json.JSONObject;

/**
 * Stand-in for the Belbelix SDK's ad request: placement, number of ads, preload flag, device.
 */
public class BaseAdRequest {
    final String placement;
    final int slots;
    public final boolean preloading;
    final JSONObject deviceInfo;

    public BaseAdRequest(String placement, int slots, boolean preloading, JSONObject deviceInfo) {
        this.placement = placement;
        this.slots = slots;
        this.preloading = preloading;
        this.deviceInfo = deviceInfo;
    }

    public JSONObject getJsonObject() throws Exception {
        return new JSONObject().put("placement", placement).put("slots", slots)
                .put("preload", preloading).put("device", deviceInfo);
    }
}
