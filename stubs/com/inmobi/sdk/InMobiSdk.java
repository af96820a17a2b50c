package com.inmobi.sdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the InMobi SDK's entry point: init with an account id lets ads load.
 */
public final class InMobiSdk {
    private static String accountId;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
    }

    /** True once init was given an account id. */
    public static boolean isSDKInitialized() {
        return !TextUtils.isEmpty(accountId);
    }
}
