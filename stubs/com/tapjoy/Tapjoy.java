package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Hashtable;

/**
 * Stand-in for the Tapjoy SDK: connect with an SDK key succeeds (an empty key fails); placements
 * get content only once connected. Callbacks run on the main looper.
 */
public final class Tapjoy {
    static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean connected;

    private Tapjoy() {
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setActivity(Activity activity) {
    }

    public static boolean connect(Context context, final String sdkKey, Hashtable<String, ?> flags, final TJConnectListener listener) {
        handler.post(() -> {
            connected = !TextUtils.isEmpty(sdkKey);
            if (connected) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFailure();
            }
        });
        return true;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
