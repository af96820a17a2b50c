package com.mobvista.msdk;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Mobvista SDK's entry point (out.MobVistaSDKFactory hands out the one instance).
 */
public interface MobVistaSDK {
    Map<String, String> getMVConfigurationMap(String appId, String appKey);

    void init(Map<String, String> configuration, Context context);
}
