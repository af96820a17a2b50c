/*
 * Adapts the SEN play-icon ad to the PlayIconAdapter contract. loadAd checks SenSDK
 * initialization, reports the start of a load, registers a listener and asks SEN to prepare the
 * placement mapped from adData's adId. SEN then drives state through that listener, which sets the
 * shared loading and ready flags and forwards load, show, click, close and error events to
 * adsListener. show and hidePlayIconAd draw into or remove from the FrameLayout held by
 * PlayIconManager, so that container must exist before either call does anything.
 */
package com.dorvalia.one.nads.ad.sen;

import android.app.Activity;
import android.widget.FrameLayout;

import com.common.utils.DLog;
import com.dorvalia.one.ads.model.AdBase;
import com.dorvalia.one.nads.ad.PlayIconAdapter;
import com.dorvalia.one.nads.manager.PlayIconManager;
import com.fennora.sdk.listener.PlayIconAdListener;
import com.fennora.sdk.model.SENError;
import com.fennora.sdk.sen.SEN;

public class SenPlayIcon extends PlayIconAdapter {

    @Override
    public void loadAd() {
        // Without initialization nothing is requested: both flags are cleared and the failure goes
        // to adsListener as an error, so the caller does not wait for a load result.
        if (!SenSDK.isInitAd) {
            loading = false;
            ready = false;
            adsListener.onAdError(adData, "senError: SenSdk is Uninitialized completion return!!!", null);
            return;
        }
        String adid = SenSDK.getSenPlacementId(((AdBase) adData).adId);
        try {
            // onAdStartLoad fires before the SDK calls, so it is reported even if one of them then
            // throws; the catch only clears loading and logs.
            adsListener.onAdStartLoad(adData);
            // The listener is set before prepare so the availability callback from this request
            // has a receiver.
            SEN.setPlayIconOfferListener(createPlayIconListener());
            SEN.preparePlayIconAd(adid);
        } catch (Exception e) {
            loading = false;
            DLog.e(e);
        }
    }

    @Override
    public boolean isReady() {
        String adid = SenSDK.getSenPlacementId(((AdBase) adData).adId);
        try {
            // Readiness comes from the SDK rather than the ready flag. If the check throws, the
            // exception is logged and control falls through to return true.
            boolean adReady = SEN.isPlayIconAdAvailable(adid);
            if (!adReady) {
                DLog.d("SenPlayIcon_isPlayIconAdAvailable -> false!");
                return adReady;
            }
        } catch (Exception e) {
            DLog.e(e);
        }
        return true;
    }

    private PlayIconAdListener createPlayIconListener() {
        return new PlayIconAdListener() {

            @Override
            public void onPlayIconAdDisplayed(String adid) {
                // Once displayed the ad is consumed, so both flags drop and a new loadAd is needed
                // before the next show.
                loading = false;
                ready = false;
                adsListener.onAdShow(adData);
            }

            @Override
            public void onPlayIconAdHided(String adid) {
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onPlayIconAdAvailabilityChanged(String s, boolean b, SENError e) {
                // Both outcomes end the load. Only error code 509 is reported as no-fill via
                // onAdNoFound; a null error or any other code is just logged, so adsListener hears
                // nothing for those.
                loading = false;
                if (b) {
                    ready = true;
                    adsListener.onAdLoadSucceeded(adData);
                } else {
                    ready = false;
                    if (e == null) {
                        DLog.d("SenPlayIcon_available: -> false!" + "ad: " + e);
                    } else if (e.getErrorCode() == 509) {
                        adsListener.onAdNoFound(adData);
                    } else {
                        DLog.d("SenPlayIcon_available: -> false!" + "ad: " + e);
                    }
                }
            }

            @Override
            public void onPlayIconAdClicked(String adid, String pkg) {
                loading = false;
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onPlayIconAdDisplayFailed(String s, SENError e) {
                loading = false;
                ready = false;
                adsListener.onAdError(adData, "senError: " + e, null);
            }
        };
    }

    @Override
    public void show(Activity act, int radius, int x, int y, int width, int height, int margin, int offsetRatio,
        String pushPage) {
        String adid = SenSDK.getSenPlacementId(((AdBase) adData).adId);
        // A null placement id makes show a silent no-op.
        if(adid == null) {
            return;
        }
        try {
            FrameLayout playContainer = PlayIconManager.getInstance().mFrameLayout;
            if(playContainer != null) {
                ((AdBase) adData).page = pushPage;
                SEN.showPlayIconAd(act, adid, playContainer, radius, x, y, width, height, margin, offsetRatio);
            } else {
                DLog.d("SenPlayIcon_showAd mFrameLayout is null !!");
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public void hidePlayIconAd(Activity activity) {
        String adid = SenSDK.getSenPlacementId(((AdBase) adData).adId);
        if(adid == null) {
            return;
        }
        try {
            FrameLayout playContainer = PlayIconManager.getInstance().mFrameLayout;
            if(playContainer != null) {
                // Hiding uses the same PlayIconManager container that show drew into; if it is
                // null only a debug line is logged.
                SEN.hidePlayIconAd(adid, activity, playContainer);
            } else {
                DLog.d("SenPlayIcon_hidePlayIconAd mFrameLayout is null !!");
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public String getName() {
        return "sen";
    }
}
