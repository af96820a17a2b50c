package com.fennora.admob.plugin;

import android.app.Activity;

import com.fennora.sdk.sen.SEN;

/**
 * Starts the SEN SDK for the AdMob adapter; the forwarder hears how it went.
 */
public class SenSdkInitializer {
    /**
     * True when this call started the SDK, false when it had started before.
     */
    public static boolean initialize(Activity activity, String appKey, RewardedAdForwarder forwarder) {
        return SEN.init(activity, appKey, forwarder);
    }
}
