package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belbelix.androidsdk.BelbelixInstream;
import com.duapps.ad.AbsInterstitialListener;
import com.duapps.ad.InterstitialAd;
import com.duapps.ad.base.DuAdNetwork;
import com.dorvalia.standin.StandinServer;
import com.norvotia.motorcycle.bike.rider.GameRun;
import com.norvotia.motorcycle.bike.rider.MainActivity;
import com.unity3d.player.UnityPlayer;
import com.mobvista.msdk.reward.player.MVRewardVideoActivity;
import com.welriren.MntActivity;
import com.welriren.impl.view.BannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The SDK screens that the stand-in SDKs open: the Batmobi interstitial and banner from
 * MainActivity, the Belbelix list with ads, the Mobvista reward player and the DU interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {
    private MainActivity activity;

    @Before
    public void start() {
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void closeScreens() throws Exception {
        while (GameRun.top(activity) != activity) {
            GameRun.top(activity).finish();
            GameRun.openStarted();
        }
        StandinServer.stop();
    }

    /** Runs the main looper (and lets background loads end) until the condition holds, 3 s at most. */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return condition.call();
    }

    static boolean shows(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void batmobiInterstitialAndBanner() throws Exception {
        StandinServer.start();
        NativeNetworksTest.load(NativeNetworksTest.config("interstitial", "batmobi", "key1_pl_2", "banner", "batmobi", "key1_pl_3"));
        assertTrue(waitFor(() -> activity.HasInterstitial("main")));
        activity.ShowInterstitial("main", 0, 7);
        GameRun.openStarted();
        Activity screen = GameRun.top(activity);
        assertTrue(screen instanceof MntActivity);
        assertTrue(shows(screen, "Batmobi ad pl_2 #1"));
        assertTrue(GameRun.tap(screen, "close").startsWith("tapped"));
        GameRun.openStarted();
        assertEquals(activity, GameRun.top(activity));
        assertEquals(1, Collections.frequency(UnityPlayer.messages, "Global.InterstitialClosed(7)"));

        assertTrue(waitFor(() -> activity.HasBanner()));
        activity.ShowBanner(Gravity.BOTTOM);
        ShadowLooper.idleMainLooper();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof BannerView || ((ViewGroup) banner).getChildAt(0) instanceof BannerView);
    }

    /** The list shows the publisher's rows with the stand-in's ad in the row at 1. */
    @Test
    public void belbelixInstreamPlacesAdsInList() throws Exception {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            rows.add("row " + i);
        }
        BelbelixInstream adapter = new BelbelixInstream(
                new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows), activity, "key1", "place1");
        adapter.setFrequency(1, 5);
        ListView list = new ListView(activity);
        activity.setContentView(list);
        list.setAdapter(adapter);
        assertTrue(waitFor(() -> shows(activity, "Belbelix ad place1")));
        assertEquals(adapter.getViewTypeCount() - 1, adapter.getItemViewType(1));
        assertEquals(21, adapter.getCount());
        assertEquals("row 0", adapter.getItem(0));
        assertEquals("row 5", adapter.getItem(6));

        // Starting at row 10, every third row from there: no row before the start is an ad.
        adapter.setFrequency(10, 2);
        assertEquals(0, adapter.getItemViewType(4));
        assertEquals(adapter.getViewTypeCount() - 1, adapter.getItemViewType(10));
    }

    /** A DU interstitial loads, shows its screen, reports a tap on Install and closes with the screen's close button. */
    @Test
    public void duInterstitial() throws Exception {
        DuAdNetwork.init(activity, "{}");
        final List<String> heard = new ArrayList<>();
        InterstitialAd ad = new InterstitialAd(activity, 1002);
        ad.setInterstitialListener(new AbsInterstitialListener() {
            @Override
            public void onAdFail(int errorCode) {
                heard.add("failed " + errorCode);
            }

            @Override
            public void onAdReceive() {
                heard.add("loaded");
            }

            @Override
            public void onAdPresent() {
                heard.add("shown");
            }

            @Override
            public void onAdDismissed() {
                heard.add("closed");
            }

            @Override
            public void onAdClicked() {
                heard.add("clicked");
            }
        });
        ad.load();
        ShadowLooper.idleMainLooper();
        ad.show();
        GameRun.openStarted();
        assertTrue(shows(GameRun.top(activity), "DU ad 1002"));
        assertTrue(GameRun.tap(GameRun.top(activity), "Install").startsWith("tapped"));
        assertTrue(GameRun.tap(GameRun.top(activity), "close").startsWith("tapped"));
        GameRun.openStarted();
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), heard);
        ad.destory();
    }

    /**
     * MainActivity's video plays in the Mobvista player; once played, its close button reports the
     * complete view, which rewards the game.
     */
    @Test
    public void mobvistaRewardPlayer() throws Exception {
        NativeNetworksTest.load(NativeNetworksTest.config("video", "mobvista", "mvKey_mvApp_unitV"));
        assertTrue(waitFor(() -> activity.HasVideo()));
        activity.ShowVideo(5);
        GameRun.openStarted();
        Activity screen = GameRun.top(activity);
        assertTrue(screen instanceof MVRewardVideoActivity);
        assertEquals("unitV", screen.getIntent().getStringExtra(MVRewardVideoActivity.INTENT_UNITID));
        assertEquals("not shown", GameRun.tap(screen, "mobvista_reward_rl_finish_close"));
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(shows(screen, "Mobvista video unitV"));
        assertTrue(GameRun.tap(screen, "mobvista_reward_rl_finish_close").startsWith("tapped"));
        GameRun.openStarted();
        assertEquals(activity, GameRun.top(activity));
        assertEquals(1, Collections.frequency(UnityPlayer.messages, "Global.VedioPlayedCallback(5)"));
    }
}
