package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng analytics SDK: nothing is sent anywhere. It prints and keeps, in order,
 * each call the app makes ({@link #calls}).
 */
public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }

    /** Every call received, as "method" or "method(argument)". */
    public static final List<String> calls = new ArrayList<>();

    protected static void record(String call) {
        synchronized (calls) {
            calls.add(call);
        }
        System.out.println("Umeng " + call);
    }

    public static void enableEncrypt(boolean enable) {
        record("enableEncrypt(" + enable + ")");
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        record("setScenarioType(" + type + ")");
    }

    public static void onResume(Context context) {
        record("onResume");
    }

    public static void onPause(Context context) {
        record("onPause");
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }
}
