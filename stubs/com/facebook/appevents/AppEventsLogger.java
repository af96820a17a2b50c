package com.facebook.appevents;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook app events logger: nothing is sent anywhere. It prints and keeps, in
 * order, each activation and deactivation of the app ({@link #calls}).
 */
public class AppEventsLogger {
    /** "activateApp" or "deactivateApp", one per call. */
    public static final List<String> calls = new ArrayList<>();

    private static void record(String call) {
        synchronized (calls) {
            calls.add(call);
        }
        System.out.println("AppEventsLogger " + call);
    }

    public static void activateApp(Context context) {
        record("activateApp");
    }

    public static void deactivateApp(Context context) {
        record("deactivateApp");
    }
}
