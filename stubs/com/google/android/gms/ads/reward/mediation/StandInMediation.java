package com.google.android.gms.ads.reward.mediation;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.reward.RewardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in helper (not an SDK class): plays AdMob's mediation of a rewarded video through the
 * adapter class that its mediation settings name. It creates the adapter, initializes it with
 * the server parameter, loads once the adapter has initialized, and shows a loaded ad. Each
 * callback of the adapter is printed and kept in {@link #events}.
 */
public class StandInMediation implements MediationRewardedVideoAdListener {
    private static final MediationAdRequest REQUEST = new MediationAdRequest() {
    };

    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private MediationRewardedVideoAdAdapter adapter;
    private final Bundle serverParameters = new Bundle();
    private boolean loaded;

    public void load(Context context, String adapterClassName, String parameter) throws ReflectiveOperationException {
        adapter = (MediationRewardedVideoAdAdapter) Class.forName(adapterClassName).getDeclaredConstructor().newInstance();
        serverParameters.putString("parameter", parameter);
        adapter.initialize(context, REQUEST, "", this, serverParameters, new Bundle());
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            adapter.showVideo();
        }
    }

    private void record(String event) {
        events.add(event);
        System.out.println("[admob mediation] " + event);
    }

    @Override
    public void onInitializationSucceeded(MediationRewardedVideoAdAdapter adapter) {
        record("onInitializationSucceeded");
        adapter.loadAd(REQUEST, serverParameters, new Bundle());
    }

    @Override
    public void onInitializationFailed(MediationRewardedVideoAdAdapter adapter, int errorCode) {
        record("onInitializationFailed " + errorCode);
    }

    @Override
    public void onAdLoaded(MediationRewardedVideoAdAdapter adapter) {
        loaded = true;
        record("onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(MediationRewardedVideoAdAdapter adapter, int errorCode) {
        record("onAdFailedToLoad " + errorCode);
    }

    @Override
    public void onAdOpened(MediationRewardedVideoAdAdapter adapter) {
        record("onAdOpened");
    }

    @Override
    public void onVideoStarted(MediationRewardedVideoAdAdapter adapter) {
        record("onVideoStarted");
    }

    @Override
    public void onRewarded(MediationRewardedVideoAdAdapter adapter, RewardItem reward) {
        record("onRewarded");
    }

    @Override
    public void onVideoCompleted(MediationRewardedVideoAdAdapter adapter) {
        record("onVideoCompleted");
    }

    @Override
    public void onAdClicked(MediationRewardedVideoAdAdapter adapter) {
        record("onAdClicked");
    }

    @Override
    public void onAdLeftApplication(MediationRewardedVideoAdAdapter adapter) {
        record("onAdLeftApplication");
    }

    @Override
    public void onAdClosed(MediationRewardedVideoAdAdapter adapter) {
        record("onAdClosed");
    }
}
