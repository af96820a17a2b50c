package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.adcolony.sdk.AdColonyNativeAdView;
import com.dorvalia.one.AdListener;
import com.dorvalia.one.SDKAgent;
import com.dorvalia.one.ads.model.AdBase;
import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.norvotia.motorcycle.bike.rider.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The ad jobs of the AdColony, Unity Ads, IronSource, Tapjoy, Appnext, Heyzap and Mobvista
 * networks from MainActivity, each with a config that names only that network.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherNetworksTest {
    private MainActivity activity;
    private JSONObject config;

    @Before
    public void start() throws Exception {
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/com/dorvalia/standin/config.json")), "UTF-8"));
    }

    /** Gives the type's networks as "name weight id", in place of the stand-in config's. */
    private void ads(String type, String... ads) throws Exception {
        JSONObject ids = new JSONObject();
        List<String> weights = new ArrayList<String>();
        for (String ad : ads) {
            String[] words = ad.split(" ");
            ids.put(words[0], "default:" + words[2]);
            weights.add(words[0] + ":" + words[1]);
        }
        config.getJSONObject("id").put(type, ids);
        config.getJSONObject("strategy").getJSONObject(type).getJSONArray("base").getJSONObject(0)
                .put("weight", String.join(",", weights));
    }

    /** Loads the config as it arrives from the server, then lets the adapters load. */
    private void load() {
        GeoUpdater.loadAppConfig(config.toString());
        ShadowLooper.idleMainLooper();
    }

    private int contentCount() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    private View contentChild(int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildCount() > index ? content.getChildAt(index) : null;
    }

    private void showsInterstitialAndVideo() {
        showsInterstitial();
        showsVideo();
    }

    private void showsInterstitial() {
        assertTrue(activity.HasInterstitial("main"));
        activity.ShowInterstitial("main", 0, 7);
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.messages.contains("Global.InterstitialClosed(7)"));
    }

    private void showsVideo() {
        assertTrue(activity.HasVideo());
        activity.ShowVideo(5);
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.messages.contains("Global.VedioPlayedCallback(5)"));
    }

    /** The banner is a view of the network's SDK; the native ad is the network adapter's view. */
    private void showsBannerAndNative(Class<? extends View> bannerClass, String network) {
        int before = contentCount();
        activity.ShowBanner(Gravity.BOTTOM);
        ShadowLooper.idleMainLooper();
        assertTrue(bannerClass.isInstance(contentChild(before)));
        assertTrue(activity.HasNative());
        activity.ShowNative(400, 300, 10, 20);
        ShadowLooper.idleMainLooper();
        assertSame(AdAdapterRegistry.nativeAds.get(network).getView(), contentChild(before + 1));
    }

    /** Keeps, in place of the game's listener, the network of each ad shown. */
    private static List<String> recordShownNetworks() {
        final List<String> shown = new ArrayList<String>();
        SDKAgent.setAdListener(new AdListener() {
            @Override
            public void onAdShow(AdBase ad) {
                shown.add(ad.name);
            }

            @Override
            public void onAdLoadSucceeded(AdBase ad) {
            }

            @Override
            public void onAdNoFound(AdBase ad) {
            }

            @Override
            public void onAdError(AdBase ad, String message, Exception e) {
            }

            @Override
            public void onAdClosed(AdBase ad) {
            }

            @Override
            public void onRewarded(AdBase ad) {
            }
        });
        return shown;
    }

    @Test
    public void adColonyShowsEachFormat() throws Exception {
        ads("interstitial", "adcolony 1 app1_zi");
        ads("video", "adcolony 1 app1_zv");
        ads("banner", "adcolony 1 app1_zb");
        ads("native", "adcolony 1 app1_zn");
        load();
        showsInterstitialAndVideo();
        showsBannerAndNative(AdColonyNativeAdView.class, "adcolony");
    }

    @Test
    public void heyzapShowsEachFormat() throws Exception {
        ads("interstitial", "heyzap 1 hz");
        ads("video", "heyzap 1 hz");
        ads("banner", "heyzap 1 hz");
        ads("native", "heyzap 1 hz");
        load();
        showsInterstitialAndVideo();
        showsBannerAndNative(BannerAdView.class, "heyzap");
    }

    /**
     * While Heyzap can't fetch, its interstitial is fetched again on the next Has*, and its failed
     * banner leaves the place to AdColony's loaded one.
     */
    @Test
    public void heyzapFailuresFetchAgainAndLeaveTheBannerToTheNextNetwork() throws Exception {
        HeyzapSdkInitializer.initHeyzap();
        Field started = HeyzapAds.class.getDeclaredField("started");
        started.setAccessible(true);
        HeyzapInterstitialAdapter.getInstance().ready = false;
        HeyzapInterstitialAdapter.getInstance().loading = false;
        ads("interstitial", "heyzap 1 hz");
        ads("banner", "heyzap 70 hz", "adcolony 30 app1_zb");
        try {
            started.set(null, false);
            load();
            assertFalse(activity.HasInterstitial("main"));
            int before = contentCount();
            activity.ShowBanner(Gravity.BOTTOM);
            ShadowLooper.idleMainLooper();
            assertTrue(contentChild(before) instanceof AdColonyNativeAdView);
        } finally {
            started.set(null, true);
        }
        ShadowLooper.idleMainLooper();
        assertFalse(activity.HasInterstitial("main"));
        ShadowLooper.idleMainLooper();
        showsInterstitial();
    }

    /** A second native load while Heyzap's first is still pending starts none. */
    @Test
    public void heyzapNativeStartsNoSecondLoadWhileOneIsPending() throws Exception {
        ads("native", "heyzap 1 hz");
        load();
        ShadowLog.clear();
        HeyzapNativeAdapter.getInstance().loadAd(new AdBase("heyzap", "native"));
        HeyzapNativeAdapter.getInstance().loadAd(new AdBase("heyzap", "native"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowLog.getLogsForTag(AdLogger.TAG).stream()
                .filter(l -> l.msg.startsWith("heyzap_native_") && l.msg.endsWith(" load succeeded")).count());
    }

    @Test
    public void ironSourceShowsInterstitialAndVideo() throws Exception {
        ads("interstitial", "ironsource 1 isKey");
        ads("video", "ironsource 1 isKey");
        load();
        showsInterstitialAndVideo();
    }

    /** Its video plays in the SDK's player: SdkScreensTest. */
    @Test
    public void mobvistaShowsInterstitial() throws Exception {
        ads("interstitial", "mobvista 1 mvKey_mvApp_unitI");
        load();
        showsInterstitial();
    }

    @Test
    public void unityShowsVideo() throws Exception {
        ads("video", "unity 1 1234567");
        load();
        showsVideo();
    }

    @Test
    public void tapjoyShowsVideo() throws Exception {
        ads("video", "tapjoy 1 tjKey||video");
        load();
        showsVideo();
    }

    @Test
    public void appnextShowsVideo() throws Exception {
        ads("video", "appnext 1 an-placement");
        load();
        showsVideo();
    }

    /** A Tapjoy or Appnext video that the user closes before its end closes for the game, unrewarded. */
    @Test
    public void videoClosedBeforeItsEndIsNotRewarded() throws Exception {
        ads("video", "tapjoy 1 tjKey||video", "appnext 1 an-placement");
        load();
        new TapjoyPlacementListener(TapjoyRewardVideoAd.getInstance()).onContentDismiss(null);
        Field slots = AppnextRewardedAdapter.class.getDeclaredField("videoSlots");
        slots.setAccessible(true);
        ((Map<Integer, AppnextRewardedAdapter.RewardedVideoSlot>) slots.get(AppnextRewardedAdapter.getInstance()))
                .get(UpdateManager.activity.hashCode()).createCallback().onAdClosed();
        ShadowLooper.idleMainLooper();
        int closed = 0;
        for (String message : UnityPlayer.messages) {
            assertFalse(message, message.contains("PlayedCallback"));
            if (message.startsWith("Global.InterstitialClosed(")) closed++;
        }
        assertEquals(2, closed);
    }

    /** An AdColony id without its zone part: no format is ready, and nothing is shown. */
    @Test
    public void adColonyIdWithoutZoneHasNoAd() throws Exception {
        ads("interstitial", "adcolony 1 app1");
        ads("video", "adcolony 1 app1");
        ads("banner", "adcolony 1 app1");
        ads("native", "adcolony 1 app1");
        load();
        assertFalse(activity.HasInterstitial("main"));
        assertFalse(activity.HasVideo());
        assertFalse(activity.HasNative());
        int before = contentCount();
        activity.ShowBanner(Gravity.BOTTOM);
        ShadowLooper.idleMainLooper();
        assertNull(contentChild(before));
    }

    @Test
    public void heavierNetworkShowsFirst() throws Exception {
        ads("video", "unity 30 1234567", "adcolony 70 app1_zv");
        load();
        List<String> shown = recordShownNetworks();
        activity.ShowVideo(5);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("adcolony"), shown);
    }

    /** AdColony has no fill for an id without its zone part. */
    @Test
    public void lighterNetworkShowsWhenHeavierHasNoFill() throws Exception {
        ads("video", "unity 30 1234567", "adcolony 70 app1");
        load();
        List<String> shown = recordShownNetworks();
        activity.ShowVideo(5);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("unity"), shown);
    }
}
