package com.fennora.sdk.events;

import org.json.JSONObject;

/**
 * A queued event: its id, when it happened and its data.
 */
public class EventData {
    private final int eventId;
    private final long timeStamp;
    private final JSONObject additionalData;

    public EventData(int eventId, long timeStamp, JSONObject additionalData) {
        this.eventId = eventId;
        this.timeStamp = timeStamp;
        this.additionalData = additionalData;
    }

    public int getEventId() {
        return eventId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getAdditionalData() {
        return additionalData != null ? additionalData.toString() : "";
    }
}
