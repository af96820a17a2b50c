package com.belbelix.androidsdk;

import org.json.JSONArray;

/**
 * Stand-in for the Belbelix SDK's ad response: a request id and one JSON object per ad.
 */
public class BaseAdResponse {
    private final String requestId;
    private final JSONArray slots;

    public BaseAdResponse(String requestId, JSONArray slots) {
        this.requestId = requestId;
        this.slots = slots;
    }

    public String getRequestId() {
        return requestId;
    }

    public JSONArray getJSONSlots() {
        return slots;
    }
}
