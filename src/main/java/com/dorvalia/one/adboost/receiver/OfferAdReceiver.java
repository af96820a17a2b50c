package com.dorvalia.one.adboost.receiver;

import android.content.Context;

import app.task.AdEventTarget;
import app.task.AdObject;

/**
 * The offer wall's receiver (&lt;package&gt;.offer.displayed / dismissed:&lt;uniqueId&gt;).
 */
public class OfferAdReceiver extends InterstitialReceiver {
    public OfferAdReceiver(Context context, String uniqueId, AdObject ad, AdEventTarget listener) {
        super(context, uniqueId, ad, listener, "offer");
    }
}
