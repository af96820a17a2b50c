package com.welriren.impl.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welriren.Ad;
import com.welriren.AdError;

/**
 * Stand-in for the Batmobi SDK's message handler of a BannerView (an inner class of it): made with
 * the view, it asks for the view's ad once the view has its placement and build, then loads the
 * ad's images (arg1 4096) or reports the error (arg1 4098).
 */
final class BannerHandler extends Handler {
    private final BannerView view;

    BannerHandler(BannerView view) {
        super(Looper.getMainLooper());
        this.view = view;
        sendMessage(obtainMessage());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 4096) {
            view.ad = (Ad) msg.obj;
            BannerView.loadImages(view, view.ad);
        } else if (msg.arg1 == 4098) {
            if (view.adListener != null) {
                view.adListener.onAdError((AdError) msg.obj);
            }
        } else if (view.loader != null && view.build != null) {
            BannerView.requestAd(view);
        }
    }
}
