/*
 * AdMob rewarded-video mediation adapter that reads appKey and placementId from the JSON
 * "parameter" bundle entry. It initializes the SEN SDK through SenSdkInitializer, with a
 * RewardedAdForwarder as the rewarded listener, and then prepares and shows ads by placement.
 * initialize must first run with an Activity context; until then isInitialized reports false. The
 * lifecycle callbacks do nothing.
 */
package com.fennora.admob.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;
import com.fennora.sdk.sen.SEN;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * sen奖励视频
 *
 */

public class SenCustomEventReward implements MediationRewardedVideoAdAdapter {

    /**
     * Stays null unless initialize received an Activity.
     */
    RewardedAdForwarder senCustomRewardedEnventForwarder;
    /**
     * Shared by loadAd and showVideo, so showVideo uses whichever placement was parsed last.
     */
    String placementId="";
    public SenCustomEventReward() {
    }

    @Override
    public void initialize(Context context, MediationAdRequest mediationAdRequest, String s, MediationRewardedVideoAdListener mediationRewardedVideoAdListener, Bundle bundle, Bundle bundle1) {
        // If the JSON fails to parse, appKey stays empty and placementId keeps its previous value.
        String parame = bundle.getString("parameter");
        parame = bundle.getString("parameter");
        String appKey = "";
        try {
            JSONObject json = new JSONObject(parame);
            appKey = json.optString("appKey");
            placementId = json.optString("placementId");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A non-Activity context returns before the forwarder exists, so isInitialized keeps
        // returning false.
        if (!(context instanceof Activity)) {
            // Log an integration error and exit.
            Log.d("Ads", "Sample SDK requires an Activity context to initialize");
            return;
        }
        senCustomRewardedEnventForwarder = new RewardedAdForwarder((Activity)context, mediationRewardedVideoAdListener, this);
        SEN.setRewardedAdListener(senCustomRewardedEnventForwarder);
        //Start init
        String sdkAppKey = appKey;
        SenSdkInitializer.initialize((Activity)context, sdkAppKey,senCustomRewardedEnventForwarder);

    }

    @Override
    public void loadAd(MediationAdRequest mediationAdRequest, Bundle bundle, Bundle bundle1) {
        String parame = bundle.getString("parameter");


        parame = bundle.getString("parameter");
        try {
            JSONObject json = new JSONObject(parame);
            String appKey = json.optString("appKey");
            placementId = json.optString("placementId");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called even after a parse failure, with the previous placementId or "".
        SEN.prepareRewardedAd(placementId);
    }

    @Override
    public void showVideo() {
        SEN.showRewardedAd(placementId);

    }

    @Override
    public boolean isInitialized() {

        // Needs both the forwarder and its own initialized state.
        return senCustomRewardedEnventForwarder!=null && senCustomRewardedEnventForwarder.isInitialized();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
