/*
 * Adapts the SEN rewarded video to BaseRewardedAdapter. loadAd lets the base class take the
 * request, checks SenSDK initialization, reports the start and asks SEN to prepare the placement
 * mapped from adRequest's adId. A listener registered with SEN reacts to availability, start,
 * open, reward, close, click and show-failure events by updating the shared loading and ready
 * flags and forwarding to callback. show tags the request with the page and asks SEN to play the
 * placement.
 */
package com.dorvalia.one.nads.ad.sen;

import com.dorvalia.one.ads.model.AdBase;
import com.fennora.sdk.listener.RewardedAdListener;
import com.fennora.sdk.model.SENError;
import com.fennora.sdk.sen.SEN;

import app.task.AdLogger;
import app.task.BaseRewardedAdapter;

public class SenVideo extends BaseRewardedAdapter {

    @Override
    public void loadAd(AdBase request) {
        // The base call comes first; everything below reads adRequest and callback, not the
        // request parameter directly.
        super.loadAd(request);
        // With the SDK uninitialized, the flags are cleared and an error is reported at once
        // instead of starting a load.
        if (!SenSDK.isInitAd) {
            loading = false;
            ready = false;
            callback.onAdError(adRequest, "senError: SenSdk is Uninitialized completion return!!!", null);
            return;
        }
        String adid = SenSDK.getSenPlacementId(adRequest.adId);
        try {
            callback.onAdStartLoad(adRequest);
            SEN.setRewardedAdListener(createRewardedListener());
            SEN.prepareRewardedAd(adid);
        } catch (Exception e) {
            loading = false;
            AdLogger.error(e);
        }
    }

    @Override
    public boolean isReady() {
        String adid = SenSDK.getSenPlacementId(adRequest.adId);
        try {
            // Availability comes from SEN, not the ready flag; an exception here is logged and the
            // method returns true.
            boolean adReady = SEN.isRewardedAdAvailable(adid);
            if (adReady == false) {
                AdLogger.d("SenVideo_isRewardedAdAvailable -> false!");
                return adReady;
            }
        }catch (Exception e) {
            AdLogger.error(e);
        }
        return true;
    }

    private RewardedAdListener createRewardedListener() {
        return new RewardedAdListener() {
            @Override
            public void onRewardedAdStarted(String s) {
                // Start maps to onAdView while the open event below maps to onAdShow, so callback
                // receives two separate signals for one playback.
                callback.onAdView(adRequest);
            }

            @Override
            public void onRewardedAdOpened(String s) {
                loading = false;
                ready = false;
                callback.onAdShow(adRequest);
            }

            @Override
            public void onRewardedAdRewarded(String adid, String s1, String s2, String s3) {
                // The reward is forwarded on its own, independent of close; no flag changes here.
                callback.onRewarded(adRequest);
            }

            // End of playback is ignored; state is cleared on close instead.
            @Override
            public void onRewardedAdEnded(String s) {

            }

            @Override
            public void onRewardedAdClosed(String s) {
                // Closing leaves the adapter not ready, so another loadAd is needed before the
                // next show.
                loading = false;
                ready = false;
                callback.onAdClosed(adRequest);
            }

            @Override
            public void onRewardedAdAvailabilityChanged(String s, boolean b, SENError e) {
                // Both outcomes end the load. Only error code 509 becomes onAdNoFound; a null
                // error or any other code is only logged.
                loading = false;
                if (b) {
                    ready = true;
                    callback.onAdLoadSucceeded(adRequest);
                } else {
                    ready = false;
                    if (e == null) {
                        AdLogger.d("SenVideo_available: -> false!" + "ad: " + e);
                    } else if (e.getErrorCode() == 509) {
                        callback.onAdNoFound(adRequest);
                    } else {
                        AdLogger.d("SenVideo_available: -> false!" + "ad: " + e);
                    }
                }
            }

            @Override
            public void onRewardedAdClicked(String adid, String s1) {
                callback.onAdClicked(adRequest);
            }

            @Override
            public void onRewardedAdShowFailed(String s, SENError e) {
                loading = false;
                ready = false;
                callback.onAdError(adRequest, "senError: " + e, null);
            }
        };
    }

    @Override
    public void show(String pushPage) {
        // The page is set before the show call, so it is on adRequest even if showRewardedAd
        // throws.
        adRequest.page = pushPage;
        try {
            SEN.showRewardedAd(SenSDK.getSenPlacementId(adRequest.adId));
        } catch (Exception e) {
            AdLogger.error(e);
        }
    }

    @Override
    public String getName() {
        return "sen";
    }
}
