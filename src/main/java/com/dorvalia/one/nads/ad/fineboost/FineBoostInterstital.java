package com.dorvalia.one.nads.ad.fineboost;

import com.common.utils.DLog;
import com.fineboost.ads.AdError;
import com.fineboost.ads.AdLoadListener;
import com.fineboost.ads.FineSdk;
import com.fineboost.ads.InterstitialAdListener;
import com.dorvalia.one.nads.ad.InterstitialAdAdapter;

/**
 * Interstitial adapter over the FineSdk singleton; readiness comes from FineSdk.hasAd, not from
 * the ready flag these callbacks set.
 */
public class FineBoostInterstital extends InterstitialAdAdapter {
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
        // initAd returns early while initLoading is true, which it only becomes after a successful
        // init, so a load issued before that finishes can call initAd again.
        if(!FineBoostSDK.initLoading){
            FineBoostSDK.initAd();
        }
        adsListener.onAdStartLoad(adData);
        FineSdk.getInstance().loadAd(loadListener);
        // The show listener is replaced on every load, so only the most recently loaded adapter
        // receives show, click and close callbacks.
        FineSdk.getInstance().setInterstitialAdListener(createInterstitialListener());
    }

    private InterstitialAdListener createInterstitialListener(){
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdSkip() {
                loading = false;
                ready = false;
                DLog.d("FineBoostInterstital onAdSkip !!");
            }

            @Override
            public void onAdShowSuccess() {
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdShowFailed(AdError adError) {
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
        // This asks the shared SDK, so an ad loaded through the video adapter also counts as ready
        // here.
        return FineSdk.getInstance().hasAd();
    }

    @Override
    public void show(String page) {
        super.show(page);
        FineSdk.getInstance().showInterstitial();
    }

    @Override
    public String getName() {
        return "fineboost";
    }
}
