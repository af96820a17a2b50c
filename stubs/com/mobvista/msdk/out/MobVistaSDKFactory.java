package com.mobvista.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mobvista.msdk.MobVistaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mobvista SDK's factory: one SDK instance, initialised with an app id and key;
 * the ad handlers load only after that. Callbacks run on the main looper.
 */
public final class MobVistaSDKFactory {
    static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Sdk sdk = new Sdk();
    /** Set by init with an app id and key. */
    static boolean initialized;
    private static String appId;

    private MobVistaSDKFactory() {
    }

    public static MobVistaSDK getMobVistaSDK() {
        return sdk;
    }

    public static String getAppId() {
        return appId;
    }

    /** Whether a handler of the unit can load. */
    static boolean canLoad(String unitId) {
        return initialized && !TextUtils.isEmpty(unitId);
    }

    private static final class Sdk implements MobVistaSDK {
        @Override
        public Map<String, String> getMVConfigurationMap(String appId, String appKey) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("appId", appId);
            map.put("appKey", appKey);
            return map;
        }

        @Override
        public void init(Map<String, String> configuration, Context context) {
            appId = configuration.get("appId");
            initialized = context != null && !TextUtils.isEmpty(configuration.get("appId"))
                    && !TextUtils.isEmpty(configuration.get("appKey"));
        }
    }
}
