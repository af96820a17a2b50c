/*
 * Adapts the FineBoost SDK's interstitial to the app's interstitial base class. loadAd calls
 * FineBoostSDK.initAd if FineBoostSDK.initLoading is false, reports the start of the load, asks
 * the SDK to load with the shared load listener, and then sets a new show-event listener. Load
 * results and show events update the inherited loading and ready flags and go to the inherited
 * callback with the current adRequest. isReady asks the SDK through hasAd, and showAd records the
 * page on adRequest before the SDK shows the ad.
 */
package com.dorvalia.one.nads.ad.fineboost;

import com.dorvalia.one.ads.model.AdBase;
import com.fineboost.ads.AdError;
import com.fineboost.ads.AdLoadListener;
import com.fineboost.ads.FineSdk;
import com.fineboost.ads.InterstitialAdListener;

import app.task.AdLogger;
import app.task.BaseInterstitialAd;

public class FineBoostInterstital extends BaseInterstitialAd {
    /**
     * One listener object is reused for every load: success marks the adapter ready, and failure
     * clears it and passes the SDK's error message with no exception.
     */
    private AdLoadListener loadListener = new AdLoadListener() {
        @Override
        public void loadSuccess() {
            //广告加载成功
            loading = false;
            ready = true;
            callback.onAdLoadSucceeded(adRequest);
        }

        @Override
        public void loadError(AdError adError) {
            //广告加载失败
            loading = false;
            ready = false;
            callback.onAdError(adRequest, adError.errMsg, null);
        }
    };

    @Override
    public void loadAd(AdBase request) {
        super.loadAd(request);
        if(!FineBoostSDK.initLoading){
            FineBoostSDK.initAd();
        }
        callback.onAdStartLoad(adRequest);
        FineSdk.getInstance().loadAd(loadListener);
        // A new show listener is created and set on every loadAd call, after the load has been
        // requested.
        FineSdk.getInstance().setInterstitialAdListener(createInterstitialListener());
    }

    private InterstitialAdListener createInterstitialListener(){
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdSkip() {
                // A skip clears both flags and is only logged; the caller gets no callback for it.
                loading = false;
                ready = false;
                AdLogger.d("FineBoostInterstital onAdSkip !!");
            }

            @Override
            public void onAdShowSuccess() {
                callback.onAdShow(adRequest);
            }

            @Override
            public void onAdShowFailed(AdError adError) {
                loading = false;
                ready = false;
                callback.onAdError(adRequest, adError.errMsg, null);
            }

            @Override
            public void onAdShowEnd() {
                callback.onAdViewEnd(adRequest);
            }

            @Override
            public void onAdColsed() {
                loading = false;
                ready = false;
                callback.onAdClosed(adRequest);
            }

            @Override
            public void onAdClicked() {
                callback.onAdClicked(adRequest);
            }
        };
        return listener;
    }

    @Override
    public boolean isReady() {
        // The answer comes from the SDK's hasAd, not from the ready flag that the listeners keep.
        return FineSdk.getInstance().hasAd();
    }

    @Override
    public void showAd(String page) {
        adRequest.page = page;
        FineSdk.getInstance().showInterstitial();
    }

    @Override
    public String getName() {
        return "fineboost";
    }
}
