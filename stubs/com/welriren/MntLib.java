package com.welriren;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

/**
 * Stand-in for the Batmobi SDK (its ad server is not rebuilt): after init with an app key, a load
 * for a placement id gives the format's ads through onAdLoadFinish: native ads and the
 * interstitial from com.welriren.impl.AdPresenter, the banner as com.welriren.impl.view.BannerView;
 * an empty placement id or no init gives onAdError. Events run on the main looper.
 */
public class MntLib {
    static final Handler handler = new Handler(Looper.getMainLooper());
    private static String appKey;
    private static MntAdConfig config;

    public static void init(android.content.Context context, String appKey, MntAdConfig config) {
        MntLib.appKey = appKey;
        MntLib.config = config;
    }

    static int defaultAdsNum() {
        return config != null ? config.adsNum : 1;
    }

    public static void load(final MntBuild build) {
        handler.post(() -> {
            IAdListener listener = build.mAdListener;
            if (TextUtils.isEmpty(appKey)) {
                listener.onAdError(AdError.NOT_INITIALIZED);
            } else if (TextUtils.isEmpty(build.mPlacementId)) {
                listener.onAdError(AdError.NO_OFFERS);
            } else if (build.type == MntAdType.NATIVE.getType()) {
                MntNative.load(build);
            } else if (build.type == MntAdType.INTERSTITIAL_320X480.getType()) {
                new MntInterstitial(build);
            } else {
                new MntBanner(build);
            }
        });
    }

    /**
     * The SDK's own listener of a format's loader: hands the build's listener the loaded format
     * object (whatever the loader reports as loaded) and every other event as it comes.
     */
    static IAdListener forward(final MntBuild build, final Object loaded) {
        return new IAdListener() {
            @Override
            public void onAdLoadFinish(Object ad) {
                build.mAdListener.onAdLoadFinish(loaded);
            }

            @Override
            public void onAdError(AdError error) {
                build.mAdListener.onAdError(error);
            }

            @Override
            public void onAdClosed() {
                build.mAdListener.onAdClosed();
            }

            @Override
            public void onAdShowed() {
                build.mAdListener.onAdShowed();
            }

            @Override
            public void onAdClicked() {
                build.mAdListener.onAdClicked();
            }
        };
    }

    /**
     * Reports the impression once the view is on screen and a click when it is clicked.
     */
    static void track(View view, final IAdListener listener) {
        view.setOnClickListener(v -> listener.onAdClicked());
        trackImpression(view, listener);
    }

    static void trackImpression(View view, final IAdListener listener) {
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
