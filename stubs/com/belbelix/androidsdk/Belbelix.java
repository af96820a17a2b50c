package com.belbelix.androidsdk;

import android.content.Context;
import android.os.Build;

import com.belbelix.androidsdk.logging.BelbelixLogger;

import org.json.JSONObject;

/**
 * Stand-in for the Belbelix SDK's settings holder (its ad server is not rebuilt): the API key,
 * mediation adapter, sandbox and logger flags. The stand-in answers ad requests on this device, so
 * its executor runs each task on the calling thread.
 */
public class Belbelix {
    public static final java.util.concurrent.Executor Executor = Runnable::run;
    private static Belbelix instance;

    private String apiKey;
    private String mediationAdapter;
    boolean sandbox;

    public static synchronized Belbelix getInstance(Context context) {
        if (instance == null) {
            instance = new Belbelix();
        }
        return instance;
    }

    public void setKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setMediationAdapter(String adapter) {
        this.mediationAdapter = adapter;
    }

    public boolean isMediated() {
        return mediationAdapter != null && mediationAdapter.length() > 0;
    }

    public void setLogger(Boolean flag, String logTag) {
        BelbelixLogger.enabled = flag != null && flag;
    }

    public void setSandbox(boolean flag) {
        sandbox = flag;
    }

    public JSONObject getDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("os", "android").put("osVersion", Build.VERSION.SDK_INT).put("model", Build.MODEL);
        } catch (Exception ignore) {
        }
        return info;
    }
}
