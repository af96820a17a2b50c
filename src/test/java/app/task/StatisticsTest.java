package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.dorvalia.one.SDKAgent;
import com.dorvalia.one.data.DataAgent;
import com.dorvalia.standin.StandinServer;
import com.facebook.appevents.AppEventsLogger;
import com.norvotia.motorcycle.bike.rider.MainActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * The statistics jobs from MainActivity's start, with the stand-in server as config and log service.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * A fresh process (the SDK's statics outlive the application Robolectric makes for each test)
     * whose config comes from the server once the game is up. The main looper stays still until
     * app_launch is sent, so no ad event comes before the statistics module starts.
     */
    @Before
    public void start() throws Exception {
        field(UpdateManager.class, "initialized").set(null, false);
        Config.version = null;
        Config.configLoaded = false;
        DataAgent.mHasInitedModule = false;
        field(RequestParams.class, "systemInfoTime").set(null, 0L);
        events().clear();
        EventCache.getInstance().reporting = false;
        StandinServer.posts.clear();
        MobclickAgent.calls.clear();
        AppEventsLogger.calls.clear();
        Adjust.trackedEvents.clear();
        StandinServer.start();
        AppBootstrap.prefs.putString("geo_cty", "us");
        AppBootstrap.prefs.put("update_data_time", System.currentTimeMillis() / 1000L);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        UpdateManager.updateData();
        await(() -> !logs("app_launch").isEmpty(), false);
        await(() -> !EventCache.getInstance().reporting, false);
    }

    @After
    public void stopServer() {
        StandinServer.stop();
    }

    @Test
    public void appLaunchReachesTheLogServiceWithItsFields() throws Exception {
        JSONObject log = logs("app_launch").get(0);
        assertEquals("app_launch", log.getString("_token"));
        assertEquals("standin_app", log.getString("_pid"));
        assertEquals("rider0001", log.getString("_appkey"));
        assertEquals("standin_pub", log.getString("_pubid"));
        assertEquals("3102", log.getString("_sdkv"));
        assertEquals("us", log.getString("_reg"));
        assertEquals("1", log.getString("_os_type"));
        assertTrue(log.getString("_model").length() > 0);
        assertTrue(log.getLong("__time__") > 0);
        assertTrue(StandinServer.posts.get(0).startsWith("http://127.0.0.1:18765/logstores/app_launch?project=standin\n"));
    }

    @Test
    public void interstitialEventsGoInBatchesAndWaitForTheServer() throws Exception {
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
        events().clear();
        // 15 s since the last report, but fewer than five events: kept.
        showAfterTheReportInterval();
        assertTrue(logs("ad_info").isEmpty());

        StandinServer.stop();
        showAfterTheReportInterval();
        showAfterTheReportInterval();
        assertTrue(events().get("ad_info").size() >= 5);
        assertTrue(logs("ad_info").isEmpty());

        StandinServer.start();
        showAfterTheReportInterval();
        await(() -> !logs("ad_info").isEmpty(), true);
        int shows = 0;
        for (JSONObject log : logs("ad_info")) {
            if (log.getString("_etype").equals("1") && log.getString("_adtype").equals("3")
                    && log.getString("_page").equals("main")) shows++;
        }
        assertEquals(4, shows);
    }

    @Test
    public void aPlacedBannerReachesAdInfoAsAShow() throws Exception {
        activity.ShowBanner(80);
        await(() -> {
            EventCache.getInstance().reportEvent("ad_info");
            for (JSONObject log : logs("ad_info")) {
                if (log.getString("_etype").equals("1") && log.getString("_adtype").equals("2")
                        && log.getString("_paltform").equals("admob")) return true;
            }
            return false;
        }, true);
    }

    @Test
    public void onlyTheNewest120EventsAreKept() throws Exception {
        EventCache.getInstance().reporting = true;
        for (int i = 0; i < 130; i++) {
            ConcurrentHashMap<String, String> fields = new ConcurrentHashMap<>();
            fields.put("n", String.valueOf(i));
            EventCache.getInstance().addEvent("capped", fields, false);
        }
        List<?> kept = events().remove("capped");
        EventCache.getInstance().reporting = false;
        assertEquals(120, kept.size());
        assertEquals("10", ((Map<?, ?>) kept.get(0)).get("n"));
    }

    @Test
    public void facebookAnalyticsFollowsItsSwitch() throws Exception {
        assertTrue(AppEventsLogger.calls.contains("activateApp"));

        SDKAgent.setFacebookAnalytics(false);
        AppEventsLogger.calls.clear();
        controller.pause().resume();
        assertTrue(AppEventsLogger.calls.isEmpty());
    }

    @Test
    public void umengFollowsTheLifecycleAndExit() {
        assertTrue(MobclickAgent.calls.contains("onResume"));
        controller.pause();
        assertEquals("onPause", MobclickAgent.calls.get(MobclickAgent.calls.size() - 1));
        SDKAgent.exit(activity);
        assertEquals("onKillProcess", MobclickAgent.calls.get(MobclickAgent.calls.size() - 1));
    }

    @Test
    public void purchaseIsNotVerifiedAndTheFailedEventCarriesTheRevenue() {
        DataAgent.verifyPurchase(new PurchaseInfo("coins_100", "tx-1", "receipt", "order-1", 4990000L, "USD"));
        assertEquals("[standin_failed 4.99 USD order-1]", Adjust.trackedEvents.toString());
    }

    /** Two batches queued while the send pool is busy each reach the log service with their own events. */
    @Test
    public void batchesQueuedTogetherKeepTheirOwnEvents() throws Exception {
        CountDownLatch busy = new CountDownLatch(1);
        for (int i = 0; i < 3; i++) {
            ((ExecutorService) field(LogSender.class, "executor").get(null)).execute(() -> {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                }
            });
        }
        LogSender.SendCallback ignored = new LogSender.SendCallback() {
            @Override
            public void onSuccess(CopyOnWriteArrayList<ConcurrentHashMap<String, String>> successful) {
            }

            @Override
            public void onFailure(CopyOnWriteArrayList<ConcurrentHashMap<String, String>> unsent) {
            }
        };
        for (String token : new String[] {"first", "second"}) {
            ConcurrentHashMap<String, String> fields = new ConcurrentHashMap<>();
            fields.put("n", token);
            LogSender.send(token, new CopyOnWriteArrayList<>(Arrays.asList(fields)), ignored);
        }
        busy.countDown();
        await(() -> logs("first").size() + logs("second").size() == 2, false);
        assertEquals("first", logs("first").get(0).getString("n"));
        assertEquals("second", logs("second").get(0).getString("n"));
    }

    /** Shows and closes an interstitial once 15 s have passed since the last report, then waits for the send. */
    private void showAfterTheReportInterval() throws Exception {
        field(EventCache.class, "lastReportTime").set(EventCache.getInstance(), System.currentTimeMillis() - 16000);
        activity.ShowInterstitial("main", 0, 7);
        ShadowLooper.idleMainLooper();
        await(() -> !EventCache.getInstance().reporting, true);
    }

    /** The logs posted to the log service for the token, in order. */
    private static List<JSONObject> logs(String token) throws Exception {
        List<JSONObject> logs = new ArrayList<>();
        for (String post : StandinServer.posts.toArray(new String[0])) {
            if (!post.startsWith("http://127.0.0.1:18765/logstores/" + token + "?")) continue;
            JSONArray group = new JSONObject(post.substring(post.indexOf('\n') + 1)).getJSONArray("__logs__");
            for (int i = 0; i < group.length(); i++) logs.add(group.getJSONObject(i));
        }
        return logs;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<?>> events() throws Exception {
        return (Map<String, List<?>>) field(EventCache.class, "tokenEvents").get(EventCache.getInstance());
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Waits for the background work to meet the condition (10 s at most), idling the main looper if asked. */
    private static void await(Callable<Boolean> condition, boolean idle) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            if (idle) ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue("timed out", condition.call());
    }
}
