/*
 * MoPub rewarded-video custom event that initializes SEN from the server extras appKey and
 * placementId, registers a RewardedAdForwarder, and returns the initializer's result to MoPub.
 * loadWithSdkInitialized prepares an ad only when the forwarder reports that it is initialized and
 * a placement id is present. The availability check, show and network id all use the stored
 * placementId.
 */
package com.fennora.mopub.plugin;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPub;
import com.mopub.mobileads.CustomEventRewardedVideo;
import com.fennora.sdk.sen.SEN;

import java.util.Map;

/**
 *
 * sen激励视频
 *
 */

public class SenCustomEventReward extends CustomEventRewardedVideo{
    RewardedAdForwarder senCustomRewardedEnventForwarder;
    private String parameter="";
    /**
     * Empty until checkAndInitializeSdk runs; getAdNetworkId returns this value.
     */
    String placementId="";

    @NonNull
    private SenAdapterConfiguration senAdapterConfiguration;
    {
        // Created in an instance initializer, so the field is set from construction onward.
        senAdapterConfiguration = new SenAdapterConfiguration();
    }
    @Override
    protected boolean hasVideoAvailable() {
        return SEN.isRewardedAdAvailable(placementId);
    }

    @Override
    protected void showVideo() {
        SEN.showRewardedAd(placementId);
    }

    @Override
    protected boolean checkAndInitializeSdk(@NonNull Activity activity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) {
        // The GDPR state is passed before initialization, so the SDK has it during init.
        SEN.setGDPR(MoPub.getPersonalInformationManager().gdprApplies());

        String appKey = serverExtras.get("appKey");
        placementId = serverExtras.get("placementId");

        // The parameter is already typed Activity, so this fails only for a null activity.
        if (!(activity instanceof Activity)) {
            // Log an integration error and exit.
            Log.d("mopub", "Sample SDK requires an Activity context to initialize");
            return false;
        }
        senCustomRewardedEnventForwarder = new RewardedAdForwarder(activity, localExtras, serverExtras, this);

        //Start init
        String sdkAppKey = appKey;
        // The initializer's boolean goes straight back to MoPub as the result.
        boolean requiresInitialization = SenSdkInitializer.initialize(activity, sdkAppKey, senCustomRewardedEnventForwarder);
        SEN.setRewardedAdListener(senCustomRewardedEnventForwarder);
        Log.d("mopub", "requiresInitialization: " + requiresInitialization);
        return requiresInitialization;
    }

    @Override
    protected void loadWithSdkInitialized(@NonNull Activity activity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) {
        Log.d("mopub", "loadWithSdkInitialized: " + serverExtras.toString() + "\n"+ senCustomRewardedEnventForwarder.isInitialized());
        // Relies on checkAndInitializeSdk having created the forwarder; if it is uninitialized or
        // the extras are empty, this returns without loading or reporting a failure.
        if (!senCustomRewardedEnventForwarder.isInitialized() || serverExtras.isEmpty()){
            return;
        }
        placementId = serverExtras.get("placementId");
        Log.d("mopub", "loadWithSdkInitialized pid: " + placementId);
        // A null or empty placement skips the prepare call.
        if (!TextUtils.isEmpty(placementId)){
            SEN.prepareRewardedAd(placementId);
        }
    }

    @Nullable
    @Override
    protected LifecycleListener getLifecycleListener() {
        // Returning null means no activity lifecycle events are forwarded to this adapter.
        return null;
    }

    @NonNull
    @Override
    protected String getAdNetworkId() {
        return placementId;
    }

    @Override
    protected void onInvalidate() {

    }
}
