package com.dorvalia.one.adboost.receiver;

import android.content.Context;

import app.task.AdEventTarget;
import app.task.AdObject;

/**
 * The more wall's receiver (&lt;package&gt;.more.displayed / dismissed:&lt;uniqueId&gt;).
 */
public class MoreAdReceiver extends InterstitialReceiver {
    public MoreAdReceiver(Context context, String uniqueId, AdObject ad, AdEventTarget listener) {
        super(context, uniqueId, ad, listener, "more");
    }
}
