package com.dorvalia.one.nads.ad.fineboost;

import com.common.utils.DLog;
import com.fineboost.ads.AdError;
import com.fineboost.ads.AdLoadListener;
import com.fineboost.ads.FineSdk;
import com.fineboost.ads.RewardVideoAdListener;
import com.dorvalia.one.nads.ad.VideoAdAdapter;

/**
 * Rewarded video adapter over the FineSdk singleton; it shares hasAd and the load call with the
 * interstitial adapter.
 */
public class FineBoostVideo extends VideoAdAdapter {
    private AdLoadListener loadListener = new AdLoadListener() {
        @Override
        public void loadSuccess() {
            //广告加载成功
            loading = false;
            ready = true;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void loadError(AdError adError) {
            //广告加载失败
            loading = false;
            ready = false;
            adsListener.onAdError(adData, adError.errMsg, null);
        }
    };

    @Override
    public void loadAd() {
        if(!FineBoostSDK.initLoading){
            FineBoostSDK.initAd();
        }
        adsListener.onAdStartLoad(adData);
        FineSdk.getInstance().loadAd(loadListener);
        // Each load replaces the SDK-wide reward listener, so rewards go only to the latest loaded
        // adapter.
        FineSdk.getInstance().setRewardVideoAdListener(createRewardVideoListener());
    }

    private RewardVideoAdListener createRewardVideoListener(){
        RewardVideoAdListener listener =  new RewardVideoAdListener() {
            @Override
            public void onAdAwardSuccess() {
                //广告奖励发放
                adsListener.onRewarded(adData);
            }

            // A failed award is only logged and clears the flags; the caller gets no error or
            // reward callback.
            @Override
            public void onAdAwardFailed(AdError adError) {
                loading = false;
                ready = false;
                //广告奖励失败
                DLog.d("FineBoostVideo  is onRewarded adError: " + adError.errCode + " " + adError.errMsg);
            }

            @Override
            public void onAdShowSuccess() {
                //广告显示成功
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdShowFailed(AdError adError) {
                //广告显示失败
                loading = false;
                ready = false;
                adsListener.onAdError(adData, adError.errMsg, null);
            }

            @Override
            public void onAdShowEnd() {
                adsListener.onAdViewEnd(adData);
            }

            @Override
            public void onAdColsed() {
                //广告被关闭
                loading = false;
                ready = false;
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onAdClicked() {
                adsListener.onAdClicked(adData);
            }
        };

        return listener;
    }

    @Override
    public boolean isReady() {
        // Readiness is whatever the shared SDK holds, regardless of which adapter loaded it.
        return FineSdk.getInstance().hasAd();
    }

    @Override
    public void show(String page) {
        super.show(page);
        FineSdk.getInstance().showVideo();
    }

    @Override
    public String getName() {
        return "fineboost";
    }
}
