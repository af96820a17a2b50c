package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvotia.motorcycle.bike.rider.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The ad jobs from MainActivity, with the stand-in server's config loaded through GeoUpdater.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMediationTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        UnityPlayer.messages.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private static JSONObject config() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/com/dorvalia/standin/config.json")), "UTF-8"));
    }

    /** Loads the config as it arrives from the server, then lets the adapters load. */
    private static void load(JSONObject config) {
        GeoUpdater.loadAppConfig(config.toString());
        ShadowLooper.idleMainLooper();
    }

    private View contentChild(int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildCount() > index ? content.getChildAt(index) : null;
    }

    @Test
    public void formatWithoutIdShowsNothing() throws Exception {
        JSONObject config = config();
        config.getJSONObject("id").getJSONObject("video").put("admob", "default:").put("facebook", "");
        load(config);
        activity.ShowVideo(5);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.HasVideo());
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void interstitialClosesToUnity() throws Exception {
        load(config());
        assertTrue(activity.HasInterstitial("main"));
        activity.ShowInterstitial("main", 0, 7);
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.messages.contains("Global.InterstitialClosed(7)"));
    }

    @Test
    public void videoRewardsUnity() throws Exception {
        load(config());
        assertTrue(activity.HasVideo());
        activity.ShowVideo(5);
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.messages.contains("Global.VedioPlayedCallback(5)"));
    }

    @Test
    public void giftRewardsUnity() throws Exception {
        load(config());
        assertTrue(activity.HasInterstitialGift("main"));
        activity.ShowGift("main", 3);
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.messages.contains("Global.GiftPlayedCallback(3)"));
    }

    /** The config's startpos is "after:1": the "before" call shows nothing, the "after" one does. */
    @Test
    public void specialInterstitialFollowsStartpos() throws Exception {
        load(config());
        activity.ShowSpecialInterstitial(true, "main", 0, 4);
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.messages.isEmpty());
        activity.ShowSpecialInterstitial(false, "main", 0, 4);
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.messages.contains("Global.InterstitialClosed(4)"));
    }

    @Test
    public void bannerIsPlacedAndRemoved() throws Exception {
        load(config());
        int before = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
        activity.ShowBanner(Gravity.BOTTOM);
        ShadowLooper.idleMainLooper();
        View banner = contentChild(before);
        assertNotNull(banner);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        activity.HideBanner();
        ShadowLooper.idleMainLooper();
        assertNull(banner.getParent());
    }

    @Test
    public void nativeIsPlacedAtTheRectAndRemoved() throws Exception {
        load(config());
        assertTrue(activity.HasNative());
        int before = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
        activity.ShowNative(400, 300, 10, 20);
        ShadowLooper.idleMainLooper();
        View view = contentChild(before);
        assertNotNull(view);
        // The 320x250 dp layout is scaled to fit 400x300 and centred in the rect at x 10.
        assertEquals(300f, view.getLayoutParams().height * view.getScaleY(), 1f);
        assertEquals(10f + (400 - view.getLayoutParams().width) / 2f, view.getTranslationX(), 1f);
        activity.HideNative();
        ShadowLooper.idleMainLooper();
        assertNull(view.getParent());
    }

    /** The config's ctrl rule controls interstitials on the "home" page. */
    @Test
    public void controlledPageShowsNoAd() throws Exception {
        load(config());
        assertFalse(activity.HasInterstitial("home"));
        activity.ShowInterstitial("home", 0, 2);
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void homeKeyAndResumeShowSwitchInInterstitial() throws Exception {
        load(config());
        activity.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS").putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();
        controller.pause().stop().restart().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.messages.contains("Global.InterstitialClosed(-1)"));
    }
}
