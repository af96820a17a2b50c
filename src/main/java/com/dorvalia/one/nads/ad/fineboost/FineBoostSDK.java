/*
 * Keeps the process-wide FineBoost init state that both FineBoost adapters check in loadAd before
 * calling initAd. initLoading turns true only in the success callback, so initAd calls the SDK's
 * init again on each call until one attempt succeeds; a failure is logged and leaves the flag
 * false.
 */
package com.dorvalia.one.nads.ad.fineboost;

import com.fineboost.ads.AdError;
import com.fineboost.ads.AdInitResultListener;
import com.fineboost.ads.FineSdk;

import app.task.AdLogger;
import app.task.UpdateManager;

public class FineBoostSDK {
    public static boolean initLoading = false;
    public static void initAd(){
        if(initLoading){
            return;
        }
        //初始化
        FineSdk.getInstance().init(UpdateManager.activity, null, new AdInitResultListener() {
            @Override
            public void onSuccess() {
                initLoading = true;
                //初始化成功
                FineSdk.getInstance().loadAd(null);
            }

            @Override
            public void onFailure(AdError adError) {
                //初始化失败
                AdLogger.d("FineBoostSDK is init onFailure: " + adError.errCode + " " + adError.errMsg);
                initLoading = false;
            }
        });
    }
}
