package com.dorvalia.one.nads.ad.sen;

import com.common.utils.DLog;
import com.dorvalia.one.ads.model.AdBase;
import com.dorvalia.one.nads.ad.VideoAdAdapter;
import com.fennora.sdk.listener.RewardedAdListener;
import com.fennora.sdk.model.SENError;
import com.fennora.sdk.sen.SEN;

/**
 * Rewarded-video adapter over the SEN SDK; the state flags are changed only from SDK callbacks or
 * load failures.
 */
public class SenVideo extends VideoAdAdapter {

    @Override
    public void loadAd() {
        // Without SDK initialisation the load fails at once with an error callback, so the caller
        // is not left waiting.
        if (!SenSDK.isInitAd) {
            loading = false;
            ready = false;
            adsListener.onAdError(adData, "senError: SenSdk is Uninitialized completion return!!!", null);
            return;
        }
        String adid = SenSDK.getSenPlacementId(((AdBase) adData).adId);
        try {
            adsListener.onAdStartLoad(adData);
            // The listener is set before the prepare call so that early availability callbacks
            // reach this adapter.
            SEN.setRewardedAdListener(createRewardedListener());
            SEN.prepareRewardedAd(adid);
        } catch (Exception e) {
            loading = false;
            DLog.e(e);
        }
    }

    @Override
    public boolean isReady() {
        String adid = SenSDK.getSenPlacementId(((AdBase) adData).adId);
        try {
            boolean adReady = SEN.isRewardedAdAvailable(adid);
            if (adReady == false) {
                DLog.d("SenVideo_isRewardedAdAvailable -> false!");
                return adReady;
            }
        }catch (Exception e) {
            DLog.e(e);
        }
        return true;
    }

    private RewardedAdListener createRewardedListener() {
        return new RewardedAdListener() {
            @Override
            public void onRewardedAdStarted(String s) {
                // Started maps to a view event; Opened below is what clears the ready state and
                // reports the show.
                adsListener.onAdView(adData);
            }

            @Override
            public void onRewardedAdOpened(String s) {
                loading = false;
                ready = false;
                adsListener.onAdShow(adData);
            }

            @Override
            public void onRewardedAdRewarded(String adid, String s1, String s2, String s3) {
                adsListener.onRewarded(adData);
            }

            @Override
            public void onRewardedAdEnded(String s) {

            }

            @Override
            public void onRewardedAdClosed(String s) {
                loading = false;
                ready = false;
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onRewardedAdAvailabilityChanged(String s, boolean b, SENError e) {
                loading = false;
                if (b) {
                    ready = true;
                    adsListener.onAdLoadSucceeded(adData);
                } else {
                    ready = false;
                    if (e == null) {
                        DLog.d("SenVideo_available: -> false!" + "ad: " + e);
                    } else if (e.getErrorCode() == 509) {
                        adsListener.onAdNoFound(adData);
                    } else {
                        DLog.d("SenVideo_available: -> false!" + "ad: " + e);
                    }
                }
            }

            @Override
            public void onRewardedAdClicked(String adid, String s1) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onRewardedAdShowFailed(String s, SENError e) {
                loading = false;
                ready = false;
                adsListener.onAdError(adData, "senError: " + e, null);
            }
        };
    }

    @Override
    public void show(String pushPage) {
        ((AdBase) adData).page = pushPage;
        try {
            SEN.showRewardedAd(SenSDK.getSenPlacementId(((AdBase) adData).adId));
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public String getName() {
        return "sen";
    }
}
