package com.fennora.sdk.sen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorvalia.standin.StandinServer;
import com.fennora.sdk.R;
import com.fennora.sdk.SenTestSupport;
import com.fennora.sdk.data.AdData;
import com.fennora.sdk.data.AdOffer;
import com.fennora.sdk.events.DataBaseStorage;
import com.fennora.sdk.events.EventData;
import com.fennora.sdk.sen.ive.IVEContainerPortActivity;
import com.fennora.sdk.sen.video.VideoContainerLandActivity;
import com.fennora.sdk.sen.video.VideoJsInterface;
import com.fennora.websdk.activity.AdProtoPortActivity;
import com.fennora.websdk.cache.CacheDirHelper;
import com.fennora.websdk.view.CountDownView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The player (WebViewContainerActivity) opened by its launchers on the stand-in server's offers:
 * the page plays, the close ring counts down, the "Ad" badge opens the privacy page, and the
 * reward and the close reach the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final List<String> heard = new ArrayList<>();
    private Activity host;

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
        host = Robolectric.setupActivity(Activity.class);
        SenTestSupport.startSdk(host);
        ShadowChoreographer.setPaused(true);
        SEN.setRewardedAdListener(SenTestSupport.recorder(heard));
    }

    /**
     * Lets the clock run, frame by frame, so the close ring's animation moves with it.
     */
    private static void advance(long millis) {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Opens the player on the playable offer by its launcher; the player is created, not yet shown.
     */
    private ActivityController<IVEContainerPortActivity> launchPlayable(AdData offer) {
        WebViewContainerActivity.launchIveContainer(host, "rv", offer.getResourceUrl(), offer, "", 0, 0,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, SdkCore.SHOW_TYPE_REWARDED, System.currentTimeMillis(),
                new ArrayList<AdOffer>());
        return Robolectric.buildActivity(IVEContainerPortActivity.class, nextStarted()).create();
    }

    private static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void playableCountsDownRewardsShowsPrivacyAndCloses() throws Exception {
        AdData offer = SdkCore.getInstance().getOffers().get(0);
        ActivityController<IVEContainerPortActivity> controller = launchPlayable(offer);
        IVEContainerPortActivity player = controller.get();
        WebView page = player.findViewById(R.id.san_wv_play);
        assertEquals("http://127.0.0.1:18765/sen/ive.html?sessionid=" + offer.getNewSessionId(), shadowOf(page).getLastLoadedUrl());
        controller.start().resume().visible();

        VideoJsInterface bridge = (VideoJsInterface) shadowOf(page).getJavascriptInterface("VideoJsInterface");
        bridge.onPageReady();
        bridge.onVideoReady();
        bridge.setupCountDownTicker(3, 0);
        advance(1500);
        CountDownView close = player.findViewById(R.id.iv_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(1, close.getCurrentCostValue());
        assertFalse(heard.contains("rewarded rv 10 coins"));
        advance(2000);
        assertTrue(heard.contains("rewarded rv 10 coins"));

        player.findViewById(R.id.iv_ad).performClick();
        player.findViewById(R.id.rl_sen).performClick();
        Intent privacy = nextStarted();
        assertEquals(AdProtoPortActivity.class.getName(), privacy.getComponent().getClassName());
        AdProtoPortActivity policy = Robolectric.buildActivity(AdProtoPortActivity.class, privacy).setup().get();
        assertEquals("http://127.0.0.1:18765/sen/policy.html", shadowOf((WebView) policy.findViewById(R.id.wv)).getLastLoadedUrl());
        policy.findViewById(R.id.coundown).performClick();
        assertTrue(policy.isFinishing());

        close.performClick();
        assertTrue(heard.contains("closed rv"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void closedBeforeTheEndItAsksToContinueAndLeavesWithoutReward() throws Exception {
        IVEContainerPortActivity player = launchPlayable(SdkCore.getInstance().getOffers().get(0)).start().resume().visible().get();
        VideoJsInterface bridge = (VideoJsInterface) shadowOf((WebView) player.findViewById(R.id.san_wv_play))
                .getJavascriptInterface("VideoJsInterface");
        bridge.setupCountDownTicker(30, 0);
        advance(1000);
        CountDownView close = player.findViewById(R.id.iv_close);

        close.performClick();
        assertTrue(AdActionHelper.isShowing());
        panelButton(player.getString(R.string.sen_panel_continue)).performClick();
        assertFalse(AdActionHelper.isShowing());
        assertFalse(player.isFinishing());

        close.performClick();
        panelButton(player.getString(R.string.sen_panel_leave)).performClick();
        assertTrue(player.isFinishing());
        assertEquals("[closed rv]", heard.toString());
    }

    private static View panelButton(String text) {
        ViewGroup panel = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ArrayList<View> found = new ArrayList<>();
        panel.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void videoPlaysTheCachedFileInTheH5PlayerAndTracksItsProgress() throws Exception {
        AdData offer = SdkCore.getInstance().getOffers().get(1);
        String video = "file://" + new AdOffer(offer).getVideoCache().getCachePath();
        WebViewContainerActivity.launchVideoContainer(host, "rv", video, offer, "", 0, 0,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, SdkCore.SHOW_TYPE_REWARDED, 1, System.currentTimeMillis(),
                new ArrayList<AdOffer>());
        ActivityController<VideoContainerLandActivity> controller = Robolectric.buildActivity(VideoContainerLandActivity.class, nextStarted()).create();
        VideoContainerLandActivity player = controller.get();
        WebView page = player.findViewById(R.id.san_wv_play);
        assertEquals("file://" + CacheDirHelper.getCacheDir(host, "localVideoH5") + "/SAN-H5.html?videoUrl="
                + URLEncoder.encode(video, "UTF-8") + "&campaignid=c-video", shadowOf(page).getLastLoadedUrl());
        controller.start().resume().visible();

        VideoJsInterface bridge = (VideoJsInterface) shadowOf(page).getJavascriptInterface("VideoJsInterface");
        bridge.setupCountDownTicker(40, 10);
        List<String> progress = new ArrayList<>();
        for (EventData event : DataBaseStorage.getInstance(host).loadEvents("track")) {
            progress.add(new org.json.JSONObject(event.getAdditionalData()).optString("progress"));
        }
        assertTrue(progress.contains("0.25"));
        assertFalse(progress.contains("0.5"));
        assertEquals(10, ((CountDownView) player.findViewById(R.id.iv_close)).getCurrentCostValue());
        assertFalse(heard.contains("rewarded rv 5 gems"));
        bridge.setupCountDownTicker(40, 40);
        assertTrue(heard.contains("rewarded rv 5 gems"));
    }
}
