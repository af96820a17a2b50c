package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvalia.one.ads.model.AdBase;
import com.dorvalia.one.utils.GeoUtils;
import com.dorvalia.standin.StandinServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the jobs rest on: the server domain pick, the config's filters, the ad weights and
 * startpos, and the geo host failover; each with the application Robolectric starts.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void freshRules() {
        // The SDK's statics outlive the application Robolectric makes for each test.
        Config.level = 0;
        Config.country = "fr";
        Config.promoItems = new ArrayList<>();
    }

    @After
    public void stopServer() {
        StandinServer.stop();
        StandinServer.country = System.getProperty("standin.country", "us");
        Config.hostWeights.clear();
    }

    @Test
    public void serverDomainIsOneEntryOrAWeightedPick() {
        assertEquals("one.example", domain("one.example"));
        for (int i = 0; i < 20; i++) {
            // a weight of 0 and an entry without "|" are never picked
            assertEquals("b.example", domain("a.example|0,b.example|3"));
            assertEquals("b.example", domain("a.example,b.example|1"));
        }
        assertEquals("server.example", domain("a.example|0,b.example|0"));
    }

    private static String domain(String stored) {
        AppBootstrap.prefs.putString("server_domain", stored);
        return AppBootstrap.fetchServerDomain();
    }

    @Test
    public void filtersTakeAlternativesConditionsAndLists() {
        String rules = "adtype_in:video$$level_in:1-3||level_in:10";
        Config.level = 3;
        assertTrue(FamilyPolicy.matchesFilters(rules, "video", null, null));
        assertFalse(FamilyPolicy.matchesFilters(rules, "banner", null, null));
        Config.level = 10;
        assertTrue(FamilyPolicy.matchesFilters(rules, "banner", null, null));

        assertTrue(FamilyPolicy.matchesFilters("geo_in:de,fr", null, null, null));
        assertFalse(FamilyPolicy.matchesFilters("geo_out:fr", null, null, null));
        // an _in list is read before an _out one
        assertTrue(FamilyPolicy.matchesFilters("geo_out:fr$$geo_in:fr", null, null, null));
        Config.country = "";
        assertFalse(FamilyPolicy.matchesFilters("geo_in:fr", null, null, null));

        // Robolectric's screen is a phone (1); 0 stands for every device type
        assertTrue(FamilyPolicy.matchesFilters("devicetype_in:0", null, null, null));
        assertFalse(FamilyPolicy.matchesFilters("devicetype_in:2", null, null, null));
        assertFalse(FamilyPolicy.matchesFilters("devicetype_out:0", null, null, null));
    }

    @Test
    public void highestPassingPriorityDecidesCtrlAndFlagRulesControlNoPage() {
        Config.promoItems = Arrays.asList(rule("bonus:1", 1), rule("bonus:0", 2));
        assertFalse(FamilyPolicy.isCtrlEnabled("bonus"));
        // the heavier rule fails its geo filter, so the lighter one decides
        Config.promoItems = Arrays.asList(rule("bonus:0$$geo_in:de", 3), rule("bonus:1", 1));
        assertTrue(FamilyPolicy.isCtrlEnabled("bonus"));

        // a segment with a flag key takes the whole rule out of page control
        Config.promoItems = Arrays.asList(rule("check_ctrl:1||page_in:home", 1));
        assertFalse(FamilyPolicy.isPageControlled("interstitial", "home", null));
        Config.promoItems = Arrays.asList(rule("page_in:home", 1));
        assertTrue(FamilyPolicy.isPageControlled("interstitial", "home", null));
        assertFalse(FamilyPolicy.isPageControlled("interstitial", "main", null));
    }

    private static PromoItem rule(String condition, int priority) {
        PromoItem item = new PromoItem();
        item.title = condition;
        item.type = priority;
        return item;
    }

    @Test
    public void adsAreHeaviestFirstWithTheirLevelIdAndStartposIsKept() throws Exception {
        AdConfigManager manager = AdConfigManager.getInstance();
        manager.load(new JSONObject("{\"id\":{\"interstitial\":{"
                + "\"admob\":\"high:ID_HIGH,default:ID_ADMOB\",\"facebook\":\"default:ID_FB\"}},"
                + "\"strategy\":{\"interstitial\":{\"base\":[{\"condition\":\"\","
                + "\"weight\":\"admob:20,facebook:70,unity:0\",\"ecpmlevel\":\"admob:high\",\"switch\":1}],"
                + "\"delay\":[{\"condition\":\"\",\"startpos\":\"before:2\"}]}}}"));

        List<AdBase> ads = manager.getSortedAds("interstitial", "main");
        assertEquals(2, ads.size());
        assertEquals("facebook", ads.get(0).name);
        assertEquals("ID_FB", ads.get(0).adId);
        assertEquals("admob", ads.get(1).name);
        assertEquals("ID_HIGH", ads.get(1).adId);
        assertTrue(manager.delayConfig.isBefore);
        assertEquals(2, manager.delayConfig.posValue);

        // a startpos without a position keeps the rule in force
        manager.load(new JSONObject("{\"id\":{},\"strategy\":{\"interstitial\":{"
                + "\"delay\":[{\"condition\":\"\",\"startpos\":\"after\"}]}}}"));
        assertTrue(manager.delayConfig.isBefore);
        assertEquals(2, manager.delayConfig.posValue);
    }

    /** The heavier geo host answers with an error: the next host in the weighted list answers. */
    @Test
    public void geoFailsOverToTheNextWeightedHost() throws Exception {
        StandinServer.country = "de";
        StandinServer.start();
        StandinServer.requests.clear();
        Config.parseWeights("dead.$DM$/g:1000000,geo.$DM$/g:1");
        GeoUtils.updateGeo(null);
        for (int i = 0; i < 100 && !"de".equals(AppBootstrap.prefs.getString("geo_cty")); i++) {
            Thread.sleep(100);
        }
        assertEquals("de", AppBootstrap.prefs.getString("geo_cty"));
        assertEquals("de", Config.country);
        // one failure: the failed host is not tried again
        int failures = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdLogger.TAG)) {
            if ("geo update onFailure".equals(item.msg)) failures++;
        }
        assertEquals(1, failures);
        assertTrue(StandinServer.requests.toString().contains("GET http://geo.127.0.0.1:18765/g"));
    }
}
