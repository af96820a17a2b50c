package com.fennora.sdk.events;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves, loads and clears event lists grouped under a string key.
 */
public interface IEventsStorageHelper {

    void saveEvents(List<EventData> events, String key);

    ArrayList<EventData> loadEvents(String key);

    void clearEvents(String key);

}
