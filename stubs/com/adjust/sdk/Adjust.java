package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Adjust attribution SDK: nothing is sent anywhere. It keeps the config it was
 * started with, whether the app is resumed, and the valid events it was given (AdjustEvent.toString:
 * the token, with the revenue when there is one).
 */
public class Adjust {
    public static AdjustConfig config;
    public static boolean resumed;
    public static final List<String> trackedEvents = new ArrayList<>();

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void trackEvent(AdjustEvent event) {
        if (event == null || !event.isValid()) {
            return;
        }
        trackedEvents.add(event.toString());
        System.out.println("Adjust event " + event);
    }
}
