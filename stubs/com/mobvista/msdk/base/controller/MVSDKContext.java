package com.mobvista.msdk.base.controller;

import com.mobvista.msdk.out.MobVistaSDKFactory;

/**
 * Stand-in for the Mobvista SDK's state: the app id it was initialised with.
 */
public final class MVSDKContext {
    private static final MVSDKContext instance = new MVSDKContext();

    public static MVSDKContext getInstance() {
        return instance;
    }

    public String getAppId() {
        return MobVistaSDKFactory.getAppId();
    }
}
