package com.fennora.sdk;

import android.app.Activity;
import android.content.Context;

import com.fennora.sdk.events.DataBaseStorage;
import com.fennora.sdk.listener.ConfigInitializerListener;
import com.fennora.sdk.listener.RewardedAdListener;
import com.fennora.sdk.model.SENError;
import com.fennora.sdk.sen.DisplayUtil;
import com.fennora.sdk.sen.ErrorReporter;
import com.fennora.sdk.sen.SEN;
import com.fennora.sdk.sen.SdkCore;

import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test helper: a new process for the sen SDK in each test (its singletons start again), the ad
 * server's cached answer (answer.json: a playable, a video and a play icon offer, and settings
 * that point at the stand-in server), and a started SDK.
 */
public final class SenTestSupport {
    public static final String APP_KEY = "rider0001";

    private SenTestSupport() {
    }

    /**
     * Forgets the SDK's singletons, as a new process would.
     */
    public static void newProcess() throws Exception {
        clear(SdkCore.class, "instance");
        clear(SdkCore.class, "appContext");
        clear(DataBaseStorage.class, "mInstance");
        clear(DataBaseStorage.class, "context");
        clear(ErrorReporter.class, "instance");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    public static String answer() throws Exception {
        try (InputStream in = SenTestSupport.class.getResourceAsStream("answer.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Leaves the answer in the SDK's cache, as its last session did.
     */
    public static void cacheAnswer(Context context, String answer) {
        context.getSharedPreferences("sen_sdk", Context.MODE_PRIVATE).edit()
                .putString(DisplayUtil.KEY_OFFER_CACHE, answer).commit();
    }

    /**
     * Starts the SDK on the cached answer and waits until it has its offers' files.
     */
    public static void startSdk(Activity activity) throws Exception {
        startSdk(activity, answer());
    }

    /**
     * Starts the SDK on this cached answer ("" for none) and waits until it has started.
     */
    public static void startSdk(Activity activity, String answer) throws Exception {
        cacheAnswer(activity, answer);
        final boolean[] done = new boolean[1];
        SEN.init(activity, APP_KEY, new ConfigInitializerListener() {
            @Override
            public void onInitSuccess(boolean isFresh) {
                done[0] = true;
            }

            @Override
            public void onInitFailed(String reason) {
            }

            @Override
            public void onStillInProgressAfter15Secs() {
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    /**
     * A rewarded-ad listener that writes what it hears into the list ("rewarded rv 10 coins").
     */
    public static RewardedAdListener recorder(final List<String> heard) {
        return new RewardedAdListener() {
            @Override
            public void onRewardedAdStarted(String placementId) {
                heard.add("started " + placementId);
            }

            @Override
            public void onRewardedAdEnded(String placementId) {
                heard.add("ended " + placementId);
            }

            @Override
            public void onRewardedAdOpened(String placementId) {
                heard.add("opened " + placementId);
            }

            @Override
            public void onRewardedAdShowFailed(String placementId, SENError error) {
                heard.add("showFailed " + placementId + " " + error.getErrorCode());
            }

            @Override
            public void onRewardedAdAvailabilityChanged(String placementId, boolean isAvailable, SENError error) {
                heard.add("available " + placementId + " " + isAvailable + " " + (error != null ? error.getErrorCode() : null));
            }

            @Override
            public void onRewardedAdRewarded(String placementId, String amount, String currencyId, String rewardId) {
                heard.add("rewarded " + placementId + " " + amount + " " + currencyId);
            }

            @Override
            public void onRewardedAdClicked(String placementId, String clickUrl) {
                heard.add("clicked " + placementId);
            }

            @Override
            public void onRewardedAdClosed(String placementId) {
                heard.add("closed " + placementId);
            }
        };
    }

    /**
     * Runs the main looper until the condition holds (10 s at most).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}
