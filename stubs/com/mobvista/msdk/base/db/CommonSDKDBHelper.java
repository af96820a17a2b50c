package com.mobvista.msdk.base.db;

import android.content.Context;

/**
 * Stand-in for the Mobvista SDK's database: the stand-in keeps its few records in memory, in
 * the DAOs.
 */
public final class CommonSDKDBHelper {
    private static final CommonSDKDBHelper instance = new CommonSDKDBHelper();

    public static CommonSDKDBHelper getInstance(Context context) {
        return instance;
    }
}
