package com.fennora.sdk;

import android.content.Context;

/**
 * An app was installed: if it is an offer's app, the install is reported.
 */
public class PackageAddedHandler {
    public static final int EVENT_INSTALL = 40;

    public void handle(Context context, String packageName) {
        PackageRemovedHandler.reportOfferPackage(context, packageName, "install", EVENT_INSTALL);
    }
}
