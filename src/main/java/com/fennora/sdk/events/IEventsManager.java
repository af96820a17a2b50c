package com.fennora.sdk.events;

import android.content.Context;

/**
 *事件集合管理器接口
 */
public interface IEventsManager {
    /**
     * Logs an event.
     * @param event EventData object to log
     */
    void log(EventData event);

    /**
     * Sets the backup threshold.
     *
     * @param backupThreshold the threshold value
     */
    void setBackupThreshold(int backupThreshold);

    /**
     * Sets the url address for events calls.
     *
     * @param uri Url to be used for events call.
     */
    void setEventsUrl(String uri, Context context);

    /**
     * Set the current formatter (class name) for events calls.
     *
     * @param formatter     The name of the formatter.
     */
    void setFormatterType(String formatter, Context context);

    /**
     * Passes the events manager an array of event types
     * that should never be logged.
     *
     * @param typeArray     An array containing those event types
     *                      that should never be logged.
     */
    void setOptOutEvents(int[] typeArray, Context context);

    /**
     * Turns the EventsManager's logging functionality on or off.
     */
    void setIsEventsEnabled(boolean isEventsEnabled);

    /**
     * Set the maximum number of events sent per call.
     */
    void setMaxEventsPerBatch(int maxEventsPerBatch);

    /**
     * Sets a cap on the total number of events that can be logged.
     */
    void setMaxNumberOfEvents(int maxNumberOfEvents);
}
