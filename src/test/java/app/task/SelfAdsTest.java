package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalia.one.SDKAgent;
import com.dorvalia.one.TaskActiveListener;
import com.dorvalia.one.adboost.AdActivity;
import com.dorvalia.one.adboost.IconAdView;
import com.dorvalia.one.adboost.IconManager;
import com.dorvalia.one.adboost.MoreAd;
import com.dorvalia.one.adboost.OfferAd;
import com.dorvalia.one.adboost.SelfAgent;
import com.dorvalia.one.adboost.listener.IconClickListener;
import com.norvotia.motorcycle.bike.rider.GameRun;
import com.dorvalia.standin.StandinServer;
import com.norvotia.motorcycle.bike.rider.MainActivity;
import com.norvotia.motorcycle.bike.rider.PushNotification;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The self ads ("adboost") from the game, with the stand-in server's config (two self ads) loaded
 * as GeoUpdater applies it. The walls' pages run no script here: the tests send what their script
 * would through the page's bridge (GameRun.page).
 */
@RunWith(RobolectricTestRunner.class)
public class SelfAdsTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        UnityPlayer.messages.clear();
        StandinServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The SDK's singletons outlive a test's app: give this app its own exit ad and more wall,
        // and no banner still up in an earlier test's activity (one that was never destroyed).
        renew(MoreAd.class, null);
        renew(AdStateHolder.class, new AdStateHolder());
        BannerAdManager.getInstance().hide(activity);
    }

    @After
    public void closeScreens() throws Exception {
        while (GameRun.top(activity) != activity) {
            GameRun.top(activity).finish();
            GameRun.openStarted();
        }
        StandinServer.stop();
    }

    private static void renew(Class<?> type, Object instance) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, instance);
    }

    private static JSONObject config() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/com/dorvalia/standin/config.json")), "UTF-8"));
    }

    private static void load(JSONObject config) {
        GeoUpdater.loadAppConfig(config.toString());
        ShadowLooper.idleMainLooper();
    }

    private Activity open() throws Exception {
        GameRun.openStarted();
        Activity screen = GameRun.top(activity);
        assertTrue(screen instanceof AdActivity);
        return screen;
    }

    /** The started activity that is another app's (a link), or null. */
    private static Intent link() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void exitDialogShowsASelfAdAndAnswersYesAndNo() throws Exception {
        load(config());
        activity.ShowExit();
        Activity screen = open();
        assertTrue(screen.findViewById(com.dorvalia.one.R.id.gameone_adImageView).isShown());
        GameRun.tap(screen, "gameone_yesBtn");
        assertTrue(UnityPlayer.messages.contains("Global.ExitCallback(1)"));
        List<String> services = new ArrayList<String>();
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            services.add(service.getComponent().getClassName());
        }
        assertTrue(services.toString(), services.contains(PushNotification.class.getName()));
        GameRun.openStarted();
        activity.ShowExit();
        GameRun.tap(open(), "gameone_noBtn");
        assertTrue(UnityPlayer.messages.contains("Global.ExitCallback(0)"));
    }

    @Test
    public void exitDialogWithoutSelfAdsIsThePlainOne() throws Exception {
        JSONObject config = config();
        config.remove("adboost");
        load(config);
        activity.ShowExit();
        Activity screen = open();
        assertNull(screen.findViewById(com.dorvalia.one.R.id.gameone_adImageView));
        assertTrue(GameRun.tap(screen, "gameone_yesBtn").startsWith("tapped"));
        assertTrue(UnityPlayer.messages.contains("Global.ExitCallback(1)"));
    }

    @Test
    public void backKeyOpensTheExitDialogNoKeepsTheGameAndYesEndsIt() throws Exception {
        load(config());
        activity.onBackPressed();
        GameRun.tap(open(), "gameone_noBtn");
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        GameRun.openStarted();
        activity.onBackPressed();
        GameRun.tap(open(), "gameone_yesBtn");
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void moreWallListsBothAppsAndOpensTheirLinks() throws Exception {
        JSONObject config = config();
        config.getJSONObject("adboost").getJSONArray("ads").getJSONObject(1).put("action", "webview");
        load(config);
        assertTrue(activity.HasMore());
        activity.ShowMore();
        Activity wall = open();
        String page = GameRun.page(wall, "MoreBridge://more/getMoreData?");
        assertTrue(page, page.contains("/adboost/morewall.htm answers "));
        JSONArray list = new JSONObject(page.substring(page.indexOf(" answers ") + 9)).getJSONArray("list");
        assertEquals(2, list.length());
        assertEquals("Standin Racer", list.getJSONObject(0).getString("title"));
        assertEquals("Standin Puzzle", list.getJSONObject(1).getString("title"));
        // The racer opens in the market app when it is there, the puzzle's link in a web page.
        install("com.android.vending");
        GameRun.page(wall, "MoreBridge://more/clickAd?0");
        Intent market = link();
        assertEquals("market://details?id=com.standin.racer", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        GameRun.page(wall, "MoreBridge://more/clickAd?1");
        String web = GameRun.page(open(), "");
        assertTrue(web, web.startsWith("https://play.google.com/store/apps/details?id=com.standin.puzzle&referrer="));
    }

    @Test
    public void selfInterstitialShowsItsCloseButtonAfterTheDelay() throws Exception {
        JSONObject config = config();
        config.getJSONObject("strategy").getJSONObject("interstitial").getJSONArray("base").getJSONObject(0)
                .put("weight", "fine_adboost:100");
        load(config);
        assertTrue(activity.HasInterstitial("main"));
        activity.ShowInterstitial("main", 0, 7);
        // The adapter opens the screen from its own thread.
        for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
        }
        Activity screen = open();
        assertEquals("not shown", GameRun.tap(screen, "gameone_leftCloseBtn"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(GameRun.tap(screen, "gameone_leftCloseBtn").startsWith("tapped"));
        assertTrue(UnityPlayer.messages.contains("Global.InterstitialClosed(7)"));
    }

    @Test
    public void nativeAndBannerOfTheMediationCanBeSelfAds() throws Exception {
        JSONObject config = config();
        for (String type : new String[] {"native", "banner"}) {
            config.getJSONObject("strategy").getJSONObject(type).getJSONArray("base").getJSONObject(0)
                    .put("weight", "fine_adboost:100");
        }
        load(config);
        // Asked for, the self native ad loads; its view renders on the main thread.
        assertFalse(activity.HasNative());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.HasNative());
        activity.ShowNative(320, 250, 0, 0);
        ShadowLooper.idleMainLooper();
        String title = ((TextView) activity.findViewById(com.dorvalia.one.R.id.gameone_adTitle)).getText().toString();
        assertTrue(title, title.startsWith("Standin "));
        activity.HideNative();
        activity.ShowBanner(80);
        ShadowLooper.idleMainLooper();
        assertTrue(GameRun.tap(activity, "gameone_adAction").startsWith("tapped"));
        assertTrue(link().getDataString().contains("utm_content%3Dbanner"));
    }

    @Test
    public void iconShowsAConfigItemAndATapOpensIt() throws Exception {
        load(config());
        final boolean[] clicked = {false};
        IconManager.getInstance().showIcon(activity, 10, 20, 96, 96, new IconClickListener() {
            @Override
            public void onIconClick() {
                clicked[0] = true;
            }
        });
        ShadowLooper.idleMainLooper();
        ViewGroup content = activity.findViewById(android.R.id.content);
        IconAdView icon = (IconAdView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(icon.isReady());
        icon.getChildAt(0).performClick();
        assertTrue(clicked[0]);
        assertTrue(link().getDataString().contains("id=com.standin."));
    }

    @Test
    public void offerListShowsTheConfigItemsAndADoneOfferEarnsItsCoins() throws Exception {
        final int[] coins = {0};
        SDKAgent.setTaskActivedListener(new TaskActiveListener() {
            @Override
            public void onReward(Context context, int n) {
                coins[0] += n;
            }
        });
        load(config());
        OfferAd offers = new OfferAd();
        offers.loadAd();
        offers.show(0);
        Activity wall = open();
        String page = GameRun.page(wall, "OfferBridge://offer/getOfferData?");
        JSONArray list = new JSONObject(page.substring(page.indexOf(" answers ") + 9)).getJSONArray("list");
        assertEquals(2, list.length());
        assertEquals(50, list.getJSONObject(0).getInt("coins"));
        GameRun.page(wall, "OfferBridge://offer/showTaskDetail?0");
        page = GameRun.page(wall, "OfferBridge://offer/getTaskData?");
        assertTrue(page, page.contains("/adboost/taskdetail.htm answers ") && page.contains("\"title\":\"Standin Racer\""));
        GameRun.page(wall, "OfferBridge://offer/openOffer?");
        assertTrue(link().getDataString().contains("id=com.standin.racer"));
        // Once the offer's app is installed, the next start settles it.
        install("com.standin.racer");
        SelfAgent.initData(null);
        assertEquals(50, coins[0]);
    }

    @Test
    public void pushPostsTheConfigsSelfAdAndItsTapOpensIt() throws Exception {
        load(config());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Standin Puzzle", shadowOf(notification).getContentTitle().toString());
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertTrue(link().getDataString().startsWith("https://play.google.com/store/apps/details?id=com.standin.puzzle"));
    }

    @Test
    public void anInstalledAppIsNotOffered() throws Exception {
        install("com.standin.racer");
        load(config());
        for (int i = 0; i < 5; i++) {
            assertEquals("com.standin.puzzle", AdDataLoader.loadAdData(AdType.interstitialType, "exit").pkgname);
        }
        install("com.standin.puzzle");
        assertFalse(activity.HasMore());
        activity.ShowExit();
        assertNull(open().findViewById(com.dorvalia.one.R.id.gameone_adImageView));
    }
}
