package com.adjust.sdk;

/**
 * Stand-in for the Adjust attribution SDK's event: a token; valid when the token is not empty.
 */
public class AdjustEvent {
    public final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public boolean isValid() {
        return eventToken != null && eventToken.length() > 0;
    }
}
