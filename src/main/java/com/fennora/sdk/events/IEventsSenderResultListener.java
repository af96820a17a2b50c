package com.fennora.sdk.events;

import java.util.ArrayList;

/**
 * Receives the batch that was attempted and whether sending succeeded.
 */
public interface IEventsSenderResultListener {

    /**
     * Called when events have been sent
     *
     * @param sentEvents EventData list
     * @param success whether sending succeeded
     */
    void onEventsSenderResult(ArrayList<EventData> sentEvents, boolean success);

}
