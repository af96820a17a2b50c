package com.dorvalia.one.adboost.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.task.AdCallbackBase;
import app.task.AdObject;

/**
 * The exit dialog's receiver: its interstitial events, and its yes (exit.clicked) and no
 * (no.clicked) buttons, which reach the listener as onAdLoaded2 and onAdClosed2.
 */
public class ExitReceiver extends InterstitialReceiver {
    private final AdCallbackBase exitListener;

    public ExitReceiver(Context context, String uniqueId, AdObject ad, AdCallbackBase listener) {
        super(context, uniqueId, ad, listener);
        this.exitListener = listener;
    }

    @Override
    IntentFilter filter() {
        IntentFilter filter = super.filter();
        filter.addAction(action("exit.clicked"));
        filter.addAction(action("no.clicked"));
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (exitListener != null && action("exit.clicked").equals(intent.getAction())) {
            exitListener.onAdLoaded2(ad);
        } else if (exitListener != null && action("no.clicked").equals(intent.getAction())) {
            exitListener.onAdClosed2(ad);
        } else {
            super.onReceive(context, intent);
        }
    }
}
