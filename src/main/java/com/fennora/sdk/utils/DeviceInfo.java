package com.fennora.sdk.utils;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device facts that go with the SDK's reports, and when the SDK started.
 */
public class DeviceInfo {
    /**
     * The report key of the device facts.
     */
    public static final String KEY = "device_info";
    /**
     * Further facts that each play report carries.
     */
    public static final Map<String, String> extraParams = new LinkedHashMap<>();

    private static final long startTime = System.currentTimeMillis();

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static long getStartTime() {
        return startTime;
    }
}
