package com.fennora.sdk.sen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dorvalia.standin.StandinServer;
import com.fennora.sdk.SenTestSupport;
import com.fennora.sdk.sen.ive.IVEContainerPortActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * SEN's rewarded ads: a cached offer makes the placement available and showing it opens the
 * player; without an offer the listener hears 509.
 */
@RunWith(RobolectricTestRunner.class)
public class SenRewardedTest {
    private final List<String> heard = new ArrayList<>();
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
    }

    @Test
    public void cachedOfferIsAvailableAndShowOpensThePlayer() throws Exception {
        SenTestSupport.startSdk(activity);
        SEN.setRewardedAdListener(SenTestSupport.recorder(heard));
        SEN.prepareRewardedAd("rv");
        assertEquals("available rv true null", heard.get(0));
        assertTrue(SEN.isRewardedAdAvailable("rv"));

        SEN.showRewardedAd("rv");
        Intent player = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IVEContainerPortActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/sen/ive.html", player.getStringExtra("videoUrl"));
        assertEquals("c-ive", player.getStringExtra("campaignid"));
        assertTrue(heard.contains("opened rv") && heard.contains("started rv"));
        assertFalse(SEN.isRewardedAdAvailable("rv"));
    }

    @Test
    public void withoutOfferTheListenerHears509() throws Exception {
        SenTestSupport.startSdk(activity, "");
        SEN.setRewardedAdListener(SenTestSupport.recorder(heard));
        SEN.prepareRewardedAd("rv");
        assertFalse(SEN.isRewardedAdAvailable("rv"));
        SEN.showRewardedAd("rv");
        assertEquals("available rv false 509", heard.get(0));
        assertEquals("showFailed rv 509", heard.get(1));
    }
}
