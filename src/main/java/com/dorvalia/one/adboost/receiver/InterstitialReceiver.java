package com.dorvalia.one.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.task.AdEventTarget;
import app.task.AdLogger;
import app.task.AdObject;

/**
 * Hears what one self ad's screen broadcasts (&lt;package&gt;.&lt;kind&gt;.&lt;event&gt;:&lt;uniqueId&gt;,
 * kind "interstitial" here) and tells the ad's listener: displayed is shown, clicked is clicked,
 * dismissed is closed.
 */
public class InterstitialReceiver extends BroadcastReceiver {
    final Context context;
    final String uniqueId;
    final AdObject ad;
    final AdEventTarget listener;
    private final String kind;
    private boolean registered;

    public InterstitialReceiver(Context context, String uniqueId, AdObject ad, AdEventTarget listener) {
        this(context, uniqueId, ad, listener, "interstitial");
    }

    InterstitialReceiver(Context context, String uniqueId, AdObject ad, AdEventTarget listener, String kind) {
        this.context = context;
        this.uniqueId = uniqueId;
        this.ad = ad;
        this.listener = listener;
        this.kind = kind;
    }

    String action(String event) {
        return context.getPackageName() + "." + kind + "." + event + ":" + uniqueId;
    }

    IntentFilter filter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action("displayed"));
        filter.addAction(action("clicked"));
        filter.addAction(action("dismissed"));
        return filter;
    }

    public void register() {
        unregister();
        context.registerReceiver(this, filter());
        registered = true;
    }

    public void unregister() {
        if (registered) {
            registered = false;
            try {
                context.unregisterReceiver(this);
            } catch (Exception e) {
                AdLogger.logError(e);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        String action = intent.getAction();
        if (action("displayed").equals(action)) {
            listener.onAdShown(ad);
        } else if (action("clicked").equals(action)) {
            listener.onAdClicked(ad);
        } else if (action("dismissed").equals(action)) {
            listener.onAdClosed(ad);
        }
    }
}
