package com.mobvista.msdk.out;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Mobvista SDK's interstitial: preload succeeds for the "unit_id" property once
 * the SDK is initialised; a loaded ad shows once, reporting shown, then closed.
 */
public class MVInterstitialHandler {
    private final String unitId;
    private InterstitialListener listener;
    private boolean loaded;

    public MVInterstitialHandler(Context context, Map<String, Object> properties) {
        Object unit = properties.get("unit_id");
        unitId = unit == null ? null : unit.toString();
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        MobVistaSDKFactory.handler.post(() -> {
            loaded = MobVistaSDKFactory.canLoad(unitId);
            if (loaded) {
                listener.onInterstitialLoadSuccess();
            } else {
                listener.onInterstitialLoadFail("no ad for unit " + unitId);
            }
        });
    }

    public void show() {
        final boolean shown = loaded;
        loaded = false;
        MobVistaSDKFactory.handler.post(() -> {
            if (shown) {
                listener.onInterstitialShowSuccess();
                listener.onInterstitialClosed();
            } else {
                listener.onInterstitialShowFail("no ad loaded");
            }
        });
    }
}
