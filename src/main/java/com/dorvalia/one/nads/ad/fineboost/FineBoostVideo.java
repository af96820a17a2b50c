/*
 * Adapts the FineBoost SDK's rewarded video to the app's rewarded base class. loadAd calls
 * FineBoostSDK.initAd while FineBoostSDK.initLoading is false, reports the start, asks the SDK to
 * load with the shared load listener, and then sets a new reward-video listener. Load, show and
 * reward events update the inherited loading and ready flags and are passed to the inherited
 * callback with the current adRequest. isReady asks the SDK through hasAd, and show records the
 * page on adRequest before the SDK plays the video.
 */
package com.dorvalia.one.nads.ad.fineboost;

import com.dorvalia.one.ads.model.AdBase;
import com.fineboost.ads.AdError;
import com.fineboost.ads.AdLoadListener;
import com.fineboost.ads.FineSdk;
import com.fineboost.ads.RewardVideoAdListener;

import app.task.AdLogger;
import app.task.BaseRewardedAdapter;

public class FineBoostVideo extends BaseRewardedAdapter {
    /**
     * Reused for every load; success sets ready, and failure clears it and reports the SDK's error
     * message with no exception.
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
        // A new reward listener is built on each loadAd call, so reward and show events go to the
        // one set by the latest load.
        FineSdk.getInstance().setRewardVideoAdListener(createRewardVideoListener());
    }

    private RewardVideoAdListener createRewardVideoListener(){
        RewardVideoAdListener listener =  new RewardVideoAdListener() {
            // Passes the reward to the caller through onRewarded; the flags are left unchanged
            // until the ad is closed.
            @Override
            public void onAdAwardSuccess() {
                //广告奖励发放
                callback.onRewarded(adRequest);
            }

            // A failed award clears both flags but is only logged, so the caller gets no error
            // callback and no reward.
            @Override
            public void onAdAwardFailed(AdError adError) {
                loading = false;
                ready = false;
                //广告奖励失败
                AdLogger.d("FineBoostVideo  is onRewarded adError: " + adError.errCode + " " + adError.errMsg);
            }

            @Override
            public void onAdShowSuccess() {
                //广告显示成功
                callback.onAdShow(adRequest);
            }

            @Override
            public void onAdShowFailed(AdError adError) {
                //广告显示失败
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
                //广告被关闭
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
        // Readiness is read from the SDK's hasAd rather than from the ready flag.
        return FineSdk.getInstance().hasAd();
    }

    @Override
    public void show(String page) {
        adRequest.page = page;
        FineSdk.getInstance().showVideo();
    }

    @Override
    public String getName() {
        return "fineboost";
    }
}
