/*
 * Loads and shows an InMobi interstitial for the app's interstitial base class. loadAd calls
 * InMoBiAdSdk.initAd when InMoBiAdSdk.init is false, parses a numeric placement id from
 * adRequest.adId, builds an InMobiInterstitial with a new event listener and starts the load. The
 * listener keeps the inherited ready and loading flags and forwards events to the callback. showAd
 * only acts while ready is set and clears it before showing, so each successful load allows one
 * show. Failures are reported as no fill for loads and as errors for display or thrown exceptions.
 */
package com.dorvalia.one.nads.ad.inmobi;

import com.dorvalia.one.ads.model.AdBase;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

import app.task.AdLogger;
import app.task.BaseInterstitialAd;
import app.task.UpdateManager;

public class InMoBiAdInterstitial extends BaseInterstitialAd {
    private final String tag = "InMoBiAdInterstitial";
    /**
     * Kept across loads; it is replaced only when an activity is available.
     */
    private InMobiInterstitial interstitial;
    private String placementId;

    @Override
    public void loadAd(AdBase request) {
        super.loadAd(request);
        try {
            // With no activity no new interstitial is built, and any interstitial kept from an
            // earlier load is loaded again.
            if (UpdateManager.activity != null) {
                if (!InMoBiAdSdk.init) {
                    InMoBiAdSdk.initAd();
                }
                // The placement id is the second underscore-separated part of adId; "inmobi_5678"
                // gives 5678 after parsing.
                String[] adidparam = adRequest.adId.split("_");
                if (adidparam.length >= 1) {
                    placementId = adidparam[1];
                }
                long pid = Long.parseLong(placementId);
                // Each load builds a new listener; it is bound to this new interstitial only.
                interstitial = new InMobiInterstitial(UpdateManager.activity, pid, createEventListener());
            }
            if (interstitial != null) {
                // loading is set before load so that it is already true if the SDK reports back at
                // once.
                loading = true;
                interstitial.load();
                callback.onAdStartLoad(adRequest);
            }
        } catch (Exception e) {
            // A parse failure or an SDK exception is reported through onAdError with the exception
            // attached.
            e.printStackTrace();
            callback.onAdError(adRequest, tag + " start load error", e);
        }
    }

    @Override
    public void showAd(String page) {
        try {
            // When not ready, or when there is no interstitial, the call does nothing and reports
            // nothing.
            if (ready) {
                if (interstitial != null) {
                    adRequest.page = page;
                    // ready is cleared before show, so a repeated showAd call does nothing until
                    // the next load succeeds.
                    ready = false;
                    interstitial.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onAdError(adRequest, tag + " error", e);
        }
    }

    @Override
    public boolean isReady() {
        // Reflects only the flag set by onAdLoadSucceeded and cleared by show, failure, dismissal
        // or leaving the app.
        if (ready) {
            return true;
        } else
            return false;
    }


    private InterstitialAdEventListener createEventListener() {
        InterstitialAdEventListener listener = new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                if (AdLogger.isDebug()) {
                    AdLogger.d(tag + " onAdLoadSucceeded");
                }
                ready = true;
                loading = false;
                callback.onAdLoadSucceeded(adRequest);
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                // A load failure is reported as no fill; the decoded status message is only
                // logged.
                String error = InMoBiAdSdk.getErrorMsg(inMobiAdRequestStatus);
                ready = false;
                loading = false;
                callback.onAdNoFound(adRequest);
                AdLogger.d(tag + " onAdLoadFailed,error:" + error);
            }

            @Override
            public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                if (AdLogger.isDebug()) {
                    AdLogger.d(tag + " onAdReceived");
                }
            }

            @Override
            public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                callback.onAdClicked(adRequest);
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                if (AdLogger.isDebug()) {
                    AdLogger.d(tag + " onAdWillDisplay");
                }
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                if (AdLogger.isDebug()) {
                    AdLogger.d(tag + " onAdDisplayed");
                }
                // Display is passed on through onAdShow and leaves the flags unchanged.
                callback.onAdShow(adRequest);
            }

            // A failed display clears the flags and reports an error, so the caller must load
            // again.
            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                if (AdLogger.isDebug()) {
                    AdLogger.d(tag+",error: " + " on Ad  Show Failed!");
                }
                loading = false;
                ready = false;
                callback.onAdError(adRequest, tag + " show failed", new Exception(tag + " show failed"));
            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                if (AdLogger.isDebug()) {
                    AdLogger.d(tag + " onAdDismissed");
                }
                loading = false;
                ready = false;
                callback.onAdClosed(adRequest);
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                if (AdLogger.isDebug()) {
                    AdLogger.d(tag + " onUserLeftApplication");
                }
                loading = false;
                ready = false;
            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                if (AdLogger.isDebug()) {
                    AdLogger.d(tag + " onRewardsUnlocked");
                }
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                if (AdLogger.isDebug()) {
                    AdLogger.d(tag + " onRequestPayloadCreated");
                }
            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                if (AdLogger.isDebug()) {
                    AdLogger.d(tag + " onRequestPayloadCreationFailed");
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
