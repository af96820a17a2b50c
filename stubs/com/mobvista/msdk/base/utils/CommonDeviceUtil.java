package com.mobvista.msdk.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the Mobvista SDK's device facts: the network type (0 none, else the Android
 * network type plus 1).
 */
public final class CommonDeviceUtil {
    private CommonDeviceUtil() {
    }

    public static int getNetworkType(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info != null && info.isConnected() ? info.getType() + 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
