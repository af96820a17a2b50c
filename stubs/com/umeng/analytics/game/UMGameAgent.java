package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for the Umeng game analytics agent: its calls go to the same record as MobclickAgent's.
 */
public class UMGameAgent extends MobclickAgent {

    public static void init(Context context) {
        record("init");
    }

    public static void setSessionContinueMillis(long millis) {
        record("setSessionContinueMillis(" + millis + ")");
    }
}
