package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvalia.one.R;
import com.dorvalia.standin.StandinServer;
import com.norvotia.motorcycle.bike.rider.GameRun;
import com.norvotia.motorcycle.bike.rider.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The DU, Adxmi, Arrkii, Batmobi and Belbelix networks from MainActivity, each with a config that
 * names only that network; taps reach the ad views as a person's would.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeNetworksTest {
    private MainActivity activity;

    @Before
    public void start() {
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        StandinServer.stop();
    }

    /**
     * The stand-in server's config with, for each type named, only that network and id, and the
     * click rule 1 for it: only the call to action passes a click.
     */
    static JSONObject config(String... typeNetworkId) throws Exception {
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/com/dorvalia/standin/config.json")), "UTF-8"));
        for (int i = 0; i < typeNetworkId.length; i += 3) {
            String network = typeNetworkId[i + 1];
            config.getJSONObject("id").put(typeNetworkId[i], new JSONObject().put(network, "default:" + typeNetworkId[i + 2]));
            JSONObject base = new JSONObject().put("condition", "").put("priority", 1).put("switch", 1)
                    .put("weight", network + ":100").put("ecpmlevel", "");
            JSONObject click = new JSONObject().put("condition", "").put("priority", 1)
                    .put("clickctrl", network + ":1").put("hideclose", "").put("action", "");
            config.getJSONObject("strategy").put(typeNetworkId[i], new JSONObject()
                    .put("base", new JSONArray().put(base)).put("click", new JSONArray().put(click)));
        }
        return config;
    }

    /** Loads the config as it arrives from the server (its click rules too), then lets the adapters load. */
    static void load(JSONObject config) {
        AdConfigManager.getInstance().nativeConfig = null;
        AdConfigManager.getInstance().interstitialConfig = null;
        GeoUpdater.loadAppConfig(config.toString());
        ShadowLooper.idleMainLooper();
    }

    /** The clicks the mediation recorded for the network, type and page. */
    private static long clicks(String network, String type, String page) {
        String event = network + "_" + type + "_" + page + " clicked";
        return ShadowLog.getLogsForTag(AdLogger.TAG).stream().filter(l -> l.msg.equals(event)).count();
    }

    /** Under click rule 1 a tap on the title does nothing and a tap on the call to action clicks. */
    private void assertOnlyCtaClicks(String network, String type, String page) {
        assertTrue(GameRun.tap(activity, "gameone_nativeAdTitle").startsWith("tapped"));
        assertEquals(0, clicks(network, type, page));
        assertTrue(GameRun.tap(activity, "gameone_nativeAdCallToAction").startsWith("tapped"));
        assertEquals(1, clicks(network, type, page));
    }

    /**
     * With a malformed id (badId, unless null) the network has no native ad; with a good one the ad
     * is placed and, under click rule 1, only a tap on its call to action clicks. others: more
     * types, networks and ids for the config.
     */
    private void nativeJob(String network, String badId, String id, String... others) throws Exception {
        if (badId != null) {
            load(config(with(others, "native", network, badId)));
            assertFalse(activity.HasNative());
        }
        load(config(with(others, "native", network, id)));
        assertTrue(activity.HasNative());
        activity.ShowNative(320, 250, 0, 0);
        ShadowLooper.idleMainLooper();
        assertOnlyCtaClicks(network, "native", "pause");
    }

    private static String[] with(String[] others, String... typeNetworkId) {
        String[] all = Arrays.copyOf(typeNetworkId, typeNetworkId.length + others.length);
        System.arraycopy(others, 0, all, typeNetworkId.length, others.length);
        return all;
    }

    private void assertBannerPlaced() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        assertTrue(activity.HasBanner());
        activity.ShowBanner(Gravity.BOTTOM);
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, content.getChildCount());
    }

    @Test
    public void arrkii() throws Exception {
        nativeJob("arrkii", "app1place1", "app1_place1");
    }

    /** A second load while Arrkii's preload is still pending starts none. */
    @Test
    public void arrkiiStartsNoSecondLoadWhileOneIsPending() throws Exception {
        load(config("native", "arrkii", "app1_place1"));
        ShadowLog.clear();
        ArrkiiNativeAdapter.getInstance().loadAd(ArrkiiNativeAdapter.getInstance().adRequest);
        ArrkiiNativeAdapter.getInstance().loadAd(ArrkiiNativeAdapter.getInstance().adRequest);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowLog.getLogsForTag(AdLogger.TAG).stream()
                .filter(l -> l.msg.startsWith("arrkii_native_") && l.msg.endsWith(" load succeeded")).count());
    }

    @Test
    public void belbelix() throws Exception {
        nativeJob("belbelix", "key1place1", "key1_place1");
    }

    /** An Adxmi id with fewer than three parts is used whole, so no id is malformed. */
    @Test
    public void adxmi() throws Exception {
        nativeJob("adxmi", null, "app1_secret1_slot1");
    }

    /** Its interstitial and banner are the SDK's screens: SdkScreensTest. Its images come from the stand-in server. */
    @Test
    public void batmobi() throws Exception {
        StandinServer.start();
        nativeJob("batmobi", "key1_1", "key1_pl_1");
        ImageView icon = activity.findViewById(R.id.gameone_nativeAdIcon);
        ImageView media = activity.findViewById(R.id.gameone_nativeAdMedia);
        assertTrue(SdkScreensTest.waitFor(() -> icon.getDrawable() instanceof BitmapDrawable
                && media.getDrawable() instanceof BitmapDrawable));
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.throwable instanceof MalformedURLException));
    }

    @Test
    public void du() throws Exception {
        nativeJob("duapps", "du_x", "du_1001", "interstitial", "dunative", "1002", "banner", "dunative", "1003");
        // The interstitial is a dialog with the same click rule; its close button closes it.
        assertTrue(activity.HasInterstitial("main"));
        activity.ShowInterstitial("main", 0, 7);
        ShadowLooper.idleMainLooper();
        assertOnlyCtaClicks("dunative", "interstitial", "main");
        GameRun.tap(activity, "gameone_closeBtn");
        assertTrue(UnityPlayer.messages.contains("Global.InterstitialClosed(7)"));
        assertBannerPlaced();
    }
}
