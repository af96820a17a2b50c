package com.dorvalia.one.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.task.AdBroadcastHandler;

/**
 * The manifest's receiver of the referrer, push click, network and package broadcasts; the work
 * is AdBroadcastHandler's.
 */
public class AdBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AdBroadcastHandler.handleReceive(context, intent);
    }
}
