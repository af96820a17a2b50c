package com.welriren.impl;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Stand-in for the Batmobi SDK's screen base: a screen drawn in com.welriren.MntActivity, which
 * hands it its calls. Back finishes the activity unless the screen overrides it.
 */
public abstract class ActivityDelegate {
    public final Activity activity;

    protected ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onBackPressed() {
        activity.finish();
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
