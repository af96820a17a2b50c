package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvalia.standin.StandinServer;
import com.norvotia.motorcycle.bike.rider.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Config and geo from the SDK's server (the stand-in), replayed from the cache, and the
 * SetLevel/CheckCtrl rules, each from MainActivity's start.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigGeoTest {

    @Before
    public void freshSdk() throws Exception {
        // The SDK's statics outlive the application Robolectric makes for each test.
        Field initialized = UpdateManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        Config.version = null;
        Config.configLoaded = false;
    }

    @After
    public void stopServer() {
        StandinServer.stop();
        StandinServer.country = System.getProperty("standin.country", "us");
    }

    @Test
    public void firstStartFetchesGeoAndConfigFromTheServer() throws Exception {
        StandinServer.country = "fr";
        StandinServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> Config.configLoaded);
        settle();

        assertEquals("fr", AppBootstrap.prefs.getString("geo_cty"));
        assertTrue(StandinServer.requests.toString().contains("/v3/1/rider0001/fr/"));
        assertEquals(2, Config.promoItems.size());
        assertTrue(AppBootstrap.prefs.getString("last_app_data").contains("\"strategy\""));
        assertEquals(1, geoReadyCount());
    }

    @Test
    public void secondStartReplaysTheCacheWithTheServerStopped() throws Exception {
        cacheAsFirstStartLeavesIt();
        Robolectric.buildActivity(MainActivity.class).setup();

        assertTrue(Config.configLoaded);
        assertEquals("1", Config.version);
        assertEquals(2, Config.promoItems.size());
        assertEquals(1, geoReadyCount());
    }

    @Test
    public void withTheGeoServerStoppedTheLocaleCountryIsUsed() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();

        assertEquals(Locale.getDefault().getCountry().toLowerCase(), Config.country);
        // onCreate and onResume each try the geo server until no server is left
        await(() -> count("geo update serverurl is null") == 2);
        assertEquals("", AppBootstrap.prefs.getString("geo_cty"));
        assertFalse(Config.configLoaded);
    }

    @Test
    public void levelRuleTurnsCheckCtrl() throws Exception {
        cacheAsFirstStartLeavesIt();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.SetLevel(4);
        assertFalse(activity.CheckCtrl("bonus"));
        activity.SetLevel(5);
        assertTrue(activity.CheckCtrl("bonus"));
        assertFalse(activity.CheckCtrl("no_such_rule"));
        assertFalse(activity.CheckCtrl(""));
    }

    /** The preferences a first start leaves: the config, the country and the update time. */
    private static void cacheAsFirstStartLeavesIt() throws Exception {
        String json = new String(Files.readAllBytes(new File(StandinServer.dir, "config.json").toPath()), "UTF-8");
        AppBootstrap.prefs.put("last_app_data", json);
        AppBootstrap.prefs.putString("geo_cty", "fr");
        AppBootstrap.prefs.put("update_data_time", System.currentTimeMillis() / 1000L);
    }

    private static int geoReadyCount() {
        return count("sdk init on geo ready");
    }

    private static int count(String message) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdLogger.TAG)) {
            if (message.equals(item.msg)) n++;
        }
        return n;
    }

    /** Idles the main looper until the background fetch meets the condition (10 s at most). */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue("timed out", condition.call());
    }

    /** Waits until the server has had no request for half a second. */
    private static void settle() throws Exception {
        int seen = -1;
        for (int i = 0; i < 20 && seen != StandinServer.requests.size(); i++) {
            seen = StandinServer.requests.size();
            Thread.sleep(500);
        }
    }
}
