/*
 * Wraps a DuNativeAd so it can be loaded and shown as an interstitial. The constructor builds the
 * native ad, attaches adListener to it and registers a local broadcast receiver for present and
 * dismissed actions keyed by pid. load and fill pass straight to the native ad. show either lets
 * the native ad handle display itself or prepares InterstitialManager and starts
 * InterstitialAdActivity. Load results and clicks from the native ad, and broadcasts for this pid,
 * reach the listener set by setInterstitialListener. The expected order is construct, set
 * listener, load, show, then destory.
 */
package com.duapps.ad;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.duapps.ad.base.AdLogger;
import com.duapps.ad.internal.utils.AdUtils;
import com.duapps.ad.interstitial.InterstitialAction;
import com.duapps.ad.interstitial.InterstitialManager;
import com.duapps.ad.stats.AdStats;

/**
 * 插屏对外接口类
 */

public class InterstitialAd {
    private Context context;
    private int pid;
    private DuNativeAd nativeAd;
    private InterstitialListener listener;
    private Type type;

    public InterstitialAd(Context context, int pid) {
        this(context, pid, Type.NORMAL);
    }

    public InterstitialAd(Context context, int pid, Type type) {
        // When no ad source is given, 1 is used, and when no type is given, NORMAL is used.
        this(context, pid, 1, type);
    }

    public InterstitialAd(Context context, int pid, int adSource) {
        this(context, pid, adSource, Type.NORMAL);
    }

    public InterstitialAd(Context context, int pid, int adSource, Type type) {
        this.context = context;
        this.pid = pid;
        this.type = type;
        // The type decides the ad type name: SCREEN gives "interstitial_screen" and NORMAL gives
        // "interstitial".
        String adTypeName = this.type == Type.SCREEN ? "interstitial_screen" : "interstitial";
        nativeAd = new DuNativeAd(context, pid, adSource, adTypeName);
        // Field initializers run before the constructor body, so adListener and receiver are
        // already built when they are attached here and in registerReceivers.
        nativeAd.setMobulaAdListener(adListener);
        registerReceivers();
    }

    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        // Each action string is derived from pid, so an instance only hears broadcasts sent for
        // its own placement.
        intentFilter.addAction(InterstitialAction.INTERSTITIAL_AD_PRESENT.toAction(pid));
        intentFilter.addAction(InterstitialAction.INTERSTITIAL_AD_DISMISSED.toAction(pid));
        LocalBroadcastManager
                .getInstance(context)
                .registerReceiver(receiver, intentFilter);
    }

    private void unregisterReceivers() {
        // Any failure while unregistering is caught and only logged, so destory always finishes.
        try {
            LocalBroadcastManager
                    .getInstance(context)
                    .unregisterReceiver(receiver);
        } catch (Exception e) {
            AdLogger.debug("InterstitialAd", "Something wrong happened when unregisterReceiver!");
        }
    }

    public void setInterstitialListener(InterstitialListener interstitialListener) {
        this.listener = interstitialListener;
    }

    /**
     * {@see DuNativeAd#load}
     */
    public void load() {
        nativeAd.load();
    }

    /**
     * {@see DuNativeAd#fill}
     */
    public void fill() {
        nativeAd.fill();
    }

    public void show() {
        // When AdUtils.canShowAd says no, the failure is reported to AdStats and nothing is shown
        // or sent to the listener.
        if (!AdUtils.canShowAd(context)) {
            AdStats.reportShowFail(context, pid);
            return;
        }
        AdLogger.debug("InterstitialAd", "getAdChannelType : " + nativeAd.getAdChannelType()
                + ", getImpressionType : " + nativeAd.getImpressionType() + ", mScreenStatus : " + type);

        // Channel type 9 skips the activity and hands display to the native ad, with a null view.
        if (nativeAd.getAdChannelType() == 9) {
            nativeAd.registerViewForInteraction(null);
        } else {
            // The manager is given the pid and real source before the activity starts. The
            // activity then gets pid and type as extras.
            InterstitialManager.getInstance().prepare(pid, nativeAd.getRealSource());
            Intent intent = new Intent(context, InterstitialAdActivity.class);
            intent.putExtra("pid", pid);
            intent.putExtra("type", type);
            // A new-task flag is required when starting an activity from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AdLogger.error("InterstitialAd", "InterstitialAdActivity not found, check your proguard file!");
            }
        }
    }

    @Deprecated
    public void close() {
        // do nothing
    }

    public void destory() {
        nativeAd.destory();
        InterstitialManager.getInstance().clear();
        unregisterReceivers();
        // The context is cleared last because unregisterReceivers still needs it.
        context = null;
    }

    private DuAdListener adListener = new DuAdListener() {
        @Override
        public void onError(DuNativeAd nativeAd, AdError error) {
            AdLogger.debug("InterstitialAd", "load ad failed, error code(" + error.getErrorCode() + ")!");
            if (listener != null) {
                listener.onAdFail(error.getErrorCode());
            }
        }

        @Override
        public void onAdLoaded(DuNativeAd nativeAd) {
            // A loaded ad can still be reported as failure 1001. This happens for channel types 4
            // and 5, and for any type other than 9 whose image URL is empty. Only the remaining
            // cases call onAdReceive.
            if (nativeAd.getAdChannelType() == 5 || nativeAd.getAdChannelType() == 4) {
                AdLogger.debug("InterstitialAd", "load ad failed, channel is admob, channel error");
                if (null != listener) {
                    listener.onAdFail(1001);
                }
            } else if (nativeAd.getAdChannelType() != 9 && TextUtils.isEmpty(nativeAd.getImageUrl())) {
                AdLogger.debug("InterstitialAd", "load ad failed, error code(1001), ad.getImageUrl() : " + nativeAd.getImageUrl());
                if (listener != null) {
                    listener.onAdFail(1001);
                }
            } else if (listener != null) {
                listener.onAdReceive();
            }
        }

        @Override
        public void onClick(DuNativeAd nativeAd) {
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            AdLogger.debug("InterstitialAd", "receive broadcast, action is : " + intent.getAction());
            if (listener != null) {
                // Actions matching neither pid-keyed string are ignored, and nothing is forwarded
                // while no listener is set.
                if (TextUtils.equals(intent.getAction(), InterstitialAction.INTERSTITIAL_AD_PRESENT.toAction(pid))) {
                    listener.onAdPresent();
                } else if (TextUtils.equals(intent.getAction(), InterstitialAction.INTERSTITIAL_AD_DISMISSED.toAction(pid))) {
                    listener.onAdDismissed();
                }
            }
        }
    };

    /**
     * The type picks the ad type name in the constructor and is passed to the activity as the
     * "type" extra.
     */
    public enum Type {
        NORMAL,
        SCREEN
    }
}
