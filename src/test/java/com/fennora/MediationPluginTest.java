package com.fennora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.dorvalia.standin.StandinServer;
import com.fennora.sdk.SenTestSupport;
import com.fennora.sdk.sen.ive.IVEContainerPortActivity;
import com.google.android.gms.ads.reward.mediation.StandInMediation;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The AdMob and MoPub plug-ins, created and driven by their SDKs' stand-ins by the class names
 * of their mediation settings: they start SEN, load its cached offer and show it in the player.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationPluginTest {
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        StandinServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandinServer.stop();
    }

    @Before
    public void start() throws Exception {
        SenTestSupport.newProcess();
        activity = Robolectric.setupActivity(Activity.class);
        SenTestSupport.cacheAnswer(activity, SenTestSupport.answer());
    }

    private static String nextStartedActivity() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void admobLoadsAndShowsThroughSen() throws Exception {
        final StandInMediation admob = new StandInMediation();
        admob.load(activity, "com.fennora.admob.plugin.SenCustomEventReward", "{\"appKey\":\"rider0001\",\"placementId\":\"rv\"}");
        SenTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return admob.isLoaded();
            }
        });
        admob.show();
        assertEquals(IVEContainerPortActivity.class.getName(), nextStartedActivity());
        assertEquals("[onInitializationSucceeded, onAdLoaded, onAdOpened, onVideoStarted]", admob.events.toString());
    }

    @Test
    public void mopubLoadsAndShowsThroughSen() throws Exception {
        Map<String, String> serverExtras = new HashMap<>();
        serverExtras.put("appKey", "rider0001");
        serverExtras.put("placementId", "rv");
        MoPubRewardedVideoManager.events.clear();
        MoPubRewardedVideoManager.loadRewardedVideo(activity, "com.fennora.mopub.plugin.SenCustomEventReward", serverExtras);
        SenTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MoPubRewardedVideoManager.hasRewardedVideo();
            }
        });
        MoPubRewardedVideoManager.showRewardedVideo();
        assertEquals(IVEContainerPortActivity.class.getName(), nextStartedActivity());
        assertTrue(MoPubRewardedVideoManager.events.contains("onRewardedVideoLoadSuccess rv"));
        assertTrue(MoPubRewardedVideoManager.events.contains("onRewardedVideoStarted rv"));
    }
}
