package com.fennora.sdk.utils;

import android.content.Context;

import com.fennora.sdk.SdkConfig;
import com.fennora.sdk.environment.EnvironmentInfo;
import com.fennora.sdk.sen.SdkCore;
import com.fennora.websdk.ImpressionLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the signal strength that the player last saw ("ss") with the network type.
 */
public class SignalReporter {
    public static final int EVENT_SIGNAL = 30;

    public static void report(Context context) {
        JSONObject params = SdkConfig.getInstance().getCommonParams();
        try {
            params.put("ss", ImpressionLogger.getInt(context, "ss", 0));
            params.put("network", EnvironmentInfo.getNetworkType(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkCore.getInstance().sendEvent("signal", EVENT_SIGNAL, params);
    }
}
