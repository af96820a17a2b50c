package com.welriren.impl.dsp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Batmobi SDK's DSP request (the DSP is not rebuilt): it has no web ad for any
 * slot, so it tells the listener it is ready for the native ads, on the main looper.
 */
public final class DspLoader {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface Listener {
        void onLoadSuccess(DspAd ad);

        void onLoadError();

        void onReady();
    }

    private DspLoader() {
    }

    public static void load(Context context, String slotId, final Listener listener) {
        handler.post(listener::onReady);
    }
}
