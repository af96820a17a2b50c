package com.welriren.impl.track;

import android.content.Context;

import com.welriren.impl.util.TaskExecutor;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Batmobi SDK's tracking: a GET of the tracking url in the background, its
 * answer unread.
 */
public final class TrackingSender {
    private static TrackingSender instance;

    private TrackingSender() {
    }

    public static synchronized TrackingSender getInstance(Context context) {
        if (instance == null) {
            instance = new TrackingSender();
        }
        return instance;
    }

    public void send(final String url) {
        TaskExecutor.runTask(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                // tracking is best effort
            }
        });
    }
}
