package app.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorvalia.one.nads.AdPlatform;
import com.dorvalia.one.nads.ad.sen.SenSDK;
import com.fennora.sdk.R;
import com.fennora.sdk.SenTestSupport;
import com.fennora.sdk.sen.ive.IVEContainerPortActivity;
import com.fennora.sdk.sen.video.VideoJsInterface;
import com.inmobi.ads.InMobiBanner;
import com.norvotia.motorcycle.bike.rider.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * The classes of the other SDK version that the live one reaches: the FineBoost, InMobi and sen
 * adapters of com.dorvalia.one.nads from MainActivity, AdPlatform's SDK probe, and the SDK version
 * read through MiscUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionTest {
    private MainActivity activity;

    @Before
    public void start() {
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The stand-in config with, for each type given, only that network and id. */
    private static JSONObject config(String... typeNetworkId) throws Exception {
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/com/dorvalia/standin/config.json")), "UTF-8"));
        for (int i = 0; i < typeNetworkId.length; i += 3) {
            config.getJSONObject("id").put(typeNetworkId[i], new JSONObject().put(typeNetworkId[i + 1], "default:" + typeNetworkId[i + 2]));
            config.getJSONObject("strategy").getJSONObject(typeNetworkId[i]).getJSONArray("base").getJSONObject(0)
                    .put("weight", typeNetworkId[i + 1] + ":1");
        }
        return config;
    }

    /** Loads the stand-in config with, for each type given, only that network and id. */
    private static void load(String... typeNetworkId) throws Exception {
        load(config(typeNetworkId));
    }

    private static void load(JSONObject config) {
        GeoUpdater.loadAppConfig(config.toString());
        ShadowLooper.idleMainLooper();
    }

    private void showsInterstitial() {
        assertTrue(activity.HasInterstitial("main"));
        activity.ShowInterstitial("main", 0, 7);
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.messages.contains("Global.InterstitialClosed(7)"));
    }

    @Test
    public void fineBoostShowsInterstitialAndVideo() throws Exception {
        load("interstitial", "fineboost", "fb", "video", "fineboost", "fb");
        showsInterstitial();
        assertTrue(activity.HasVideo());
        activity.ShowVideo(5);
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.messages.contains("Global.VedioPlayedCallback(5)"));
    }

    @Test
    public void inMobiShowsInterstitialAndBanner() throws Exception {
        load("interstitial", "inmobi", "acc1_1001", "banner", "inmobi", "acc1_1002");
        showsInterstitial();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        activity.ShowBanner(Gravity.BOTTOM);
        ShadowLooper.idleMainLooper();
        assertTrue(content.getChildAt(before) instanceof InMobiBanner);
    }

    /** An InMobi id without its placement part is a load error: nothing is ready. */
    @Test
    public void inMobiIdWithoutPlacementHasNoAd() throws Exception {
        load("interstitial", "inmobi", "acc1");
        assertFalse(activity.HasInterstitial("main"));
    }

    /** SEN starts with the app key of the sen id and shows its cached offer in its player. */
    @Test
    public void senShowsVideoInItsPlayer() throws Exception {
        SenTestSupport.newProcess();
        SenTestSupport.cacheAnswer(activity, SenTestSupport.answer());
        load("video", "sen", SenTestSupport.APP_KEY + "_rv");
        SenTestSupport.waitFor(() -> SenSDK.isInitAd);
        assertFalse(activity.HasVideo());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.HasVideo());
        activity.ShowVideo(5);
        IVEContainerPortActivity player = Robolectric.buildActivity(IVEContainerPortActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((VideoJsInterface) shadowOf((WebView) player.findViewById(R.id.san_wv_play))
                .getJavascriptInterface("VideoJsInterface")).setupCountDownTicker(1, 0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(UnityPlayer.messages.contains("Global.VedioPlayedCallback(5)"));
    }

    /** A sen id without its placement has no sen video: the lighter AdMob video plays instead. */
    @Test
    public void senIdWithoutPlacementLeavesTheVideoToAdMob() throws Exception {
        SenTestSupport.newProcess();
        SenTestSupport.cacheAnswer(activity, SenTestSupport.answer());
        JSONObject config = config();
        config.getJSONObject("id").getJSONObject("video").put("sen", "default:vdsenkeyonly");
        config.getJSONObject("strategy").getJSONObject("video").getJSONArray("base").getJSONObject(0)
                .put("weight", "sen:90,admob:10");
        load(config);
        SenTestSupport.waitFor(() -> SenSDK.isInitAd);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.HasVideo());
        activity.ShowVideo(8);
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.messages.contains("Global.VedioPlayedCallback(8)"));
    }

    @Test
    public void adPlatformFindsListedSdksThatArePresent() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("LOAD_ADS_PLATFORM", "inmobi,chartboost");
        assertTrue(AdPlatform.isPlatformSdkIn(AdPlatform.NAME_INMOBI));
        assertFalse(AdPlatform.isPlatformSdkIn(AdPlatform.NAME_FINEBOOST));
        assertFalse(AdPlatform.isPlatformSdkIn(AdPlatform.NAME_CHARTBOOST));
    }

    @Test
    public void sdkVersionIsReadFromTheSdkField() {
        assertTrue(SdkVersionChecker.checkVersion("com.unity3d.ads.BuildConfig", "VERSION_NAME", "2.0.8", "unity"));
        assertFalse(SdkVersionChecker.checkVersion("com.unity3d.ads.BuildConfig", "VERSION_NAME", "2.1", "unity"));
        assertFalse(SdkVersionChecker.checkVersion("com.absent.BuildConfig", "VERSION_NAME", "1.0", "absent"));
    }
}
