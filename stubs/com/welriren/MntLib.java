package com.welriren;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Batmobi SDK (its ad server is not rebuilt): after init with an app key, a load
 * for a placement id gives the format's stand-in ad through onAdLoadFinish; an empty placement id
 * or no init gives onAdError. Events run on the main looper.
 */
public class MntLib {
    static final Handler handler = new Handler(Looper.getMainLooper());
    private static String appKey;
    private static MntAdConfig config;

    public static void init(android.content.Context context, String appKey, MntAdConfig config) {
        MntLib.appKey = appKey;
        MntLib.config = config;
    }

    public static void load(final MntBuild build) {
        handler.post(() -> {
            IAdListener listener = build.mAdListener;
            if (TextUtils.isEmpty(appKey)) {
                listener.onAdError(AdError.NOT_INITIALIZED);
            } else if (TextUtils.isEmpty(build.mPlacementId)) {
                listener.onAdError(AdError.NO_OFFERS);
            } else if (build.type == MntAdType.NATIVE.getType()) {
                int count = build.adsNum > 0 ? build.adsNum : config.adsNum;
                List<Ad> ads = new ArrayList<>();
                for (int i = 1; i <= count; i++) {
                    ads.add(new Ad("Batmobi ad " + build.mPlacementId + " #" + i, "Stand-in Batmobi native ad"));
                }
                listener.onAdLoadFinish(new MntNative(build, ads));
            } else if (build.type == MntAdType.INTERSTITIAL_320X480.getType()) {
                listener.onAdLoadFinish(new MntInterstitial(build));
            } else {
                listener.onAdLoadFinish(new MntBanner(build));
            }
        });
    }

    /**
     * Reports the impression once the view is on screen and a click when it is clicked.
     */
    static void track(View view, final IAdListener listener) {
        view.setOnClickListener(v -> listener.onAdClicked());
        if (view.isAttachedToWindow()) {
            handler.post(listener::onAdShowed);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    handler.post(listener::onAdShowed);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}
