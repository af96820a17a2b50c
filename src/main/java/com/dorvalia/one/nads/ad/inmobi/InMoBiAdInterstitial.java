package com.dorvalia.one.nads.ad.inmobi;

import com.common.utils.DLog;
import com.dorvalia.one.ads.model.AdBase;
import com.dorvalia.one.nads.ad.InterstitialAdAdapter;
import com.dorvalia.one.plugin.BaseAgent;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

/**
 * Interstitial adapter; a new InMobiInterstitial is built on every load.
 */
public class InMoBiAdInterstitial extends InterstitialAdAdapter {
    private final String tag = "InMoBiAdInterstitial";
    private InMobiInterstitial interstitial;
    private String placementId;

    @Override
    public void loadAd() {
        try {
            // Without an activity, an interstitial from an earlier load is loaded again if one
            // exists.
            if (BaseAgent.currentActivity != null) {
                if (!InMoBiAdSdk.init) {
                    InMoBiAdSdk.initAd();
                }
                String[] adidparam = ((AdBase) adData).adId.split("_");
                // An adId with no underscore throws at index 1, and a non-numeric id throws at
                // parseLong; both are reported through onAdError.
                if (adidparam.length >= 1) {
                    placementId = adidparam[1];
                }
                long pid = Long.parseLong(placementId);
                interstitial = new InMobiInterstitial(BaseAgent.currentActivity, pid, createEventListener());
            }
            if (interstitial != null) {
                loading = true;
                interstitial.load();
                adsListener.onAdStartLoad(adData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData, tag + " start load error", e);
        }
    }

    @Override
    public void show(String page) {
        try {
            // show does nothing unless a load has succeeded; ready is cleared before the call, so
            // each loaded ad can be shown once.
            if (ready) {
                if (interstitial != null) {
                    ((AdBase) adData).page = page;
                    ready = false;
                    interstitial.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData, tag + " error", e);
        }
    }

    @Override
    public boolean isReady() {
        if (ready) {
            return true;
        } else
            return false;
    }


    private InterstitialAdEventListener createEventListener() {
        InterstitialAdEventListener listener = new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdLoadSucceeded");
                }
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                String error = InMoBiAdSdk.getErrorMsg(inMobiAdRequestStatus);
                ready = false;
                loading = false;
                // A load failure is reported as "not found", not as an error, and the status text
                // is only logged.
                adsListener.onAdNoFound(adData);
                DLog.d(tag + " onAdLoadFailed,error:" + error);
            }

            @Override
            public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdReceived");
                }
            }

            @Override
            public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdWillDisplay");
                }
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdDisplayed");
                }
                adsListener.onAdShow(adData);
            }

            // A failed display clears the flags but sends no callback, so the caller must load
            // again.
            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                if (DLog.isDebug()) {
                    DLog.d(tag+",error: " + " on Ad  Show Failed!");
                }
                loading = false;
                ready = false;
            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdDismissed");
                }
                loading = false;
                ready = false;
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onUserLeftApplication");
                }
                loading = false;
                ready = false;
            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onRewardsUnlocked");
                }
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onRequestPayloadCreated");
                }
            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onRequestPayloadCreationFailed");
                }
            }
        };
        return listener;

    }

    @Override
    public String getName() {
        return "inmobi";
    }
}
