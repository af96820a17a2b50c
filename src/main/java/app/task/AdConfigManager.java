/*
 * Keeps the ad strategy for each ad type in one shared instance and answers which ad network
 * placement to show for a given type and page. load reads a JSON payload with an "id" object of
 * per-network ad ids and a "strategy" object of per-type rule lists. For interstitials it also
 * parses delay, gift and click settings. It then builds weighted placements whose ids fill the
 * network app-key fields that load writes to preferences. At request time pickAd walks the chosen
 * rule's "order" list with a per-type position counter, and getAd and getAdOrFallback fall back to
 * a weighted pick and then to a self placement. The static helpers read the gift settings and
 * shownCount to choose between interstitial and video.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager {
    /**
     * Rule items parsed from each type's "base" array, keyed by the strategy key. A type whose
     * array parses to nothing keeps whatever an earlier load stored.
     */
    public Map<String, List<PromoItem>> adsByType;
    /**
     * The payload's "id" object: per ad type, per network name, a string of "level:id" pairs that
     * the list builders resolve against each rule's "ecpmlevel" map. optJSONObject yields null
     * when "id" is absent.
     */
    public JSONObject idConfig;

    /**
     * Placements built at load time by buildWeightedAds; within this class only hasAdNamed reads
     * them. A value is null when building that type's list threw.
     */
    public Map<String, List<AdBase>> adsWeightsByType;

    public String duInterstitialId;
    /**
     * Comma-joined native ids. Each append adds a leading comma, so a single id "7" is stored as
     * ",7".
     */
    public String duNativeIds;

    public String mobvistaAppKey;
    public String mobvistaAppId;

    public String batmobiAppKey;

    public String adcolonyAppId;
    /**
     * Zone ids, each followed by a comma: "z1," and then "z1,z2,". A zone already present as a
     * substring is not added again.
     */
    public String adcolonyZoneId;

    /**
     * Created on the first interstitial delay parse and then reused, so later loads overwrite its
     * maps in place.
     */
    public DelayConfig delayConfig;
    /**
     * Built from the first interstitial click rule that matches, and not replaced by later loads.
     */
    public AdConfig2 interstitialConfig;
    public AdConfig2 nativeConfig;

    /**
     * Show-count thresholds from the gift rule's "before" field, "interstitial:N" or "video:N".
     * The static type pickers compare them with shownCount, and a value of 0 switches that
     * threshold off.
     */
    public int interstitialDelay;
    public int videoDelay;
    /**
     * The gift rule's "video" field in the form "a:b", with a for video and b for interstitial. It
     * is the empty string when the field is missing, because optString defaults to "".
     */
    public String delayRule;
    /**
     * Not changed in this class; the static type pickers compare it against the two delays.
     */
    public int shownCount;

    // Position in the configured ad order, per ad type
    Map<String, Integer> orderCounts;

    private static AdConfigManager instance;

    static {
        // Created eagerly when the class initializes, so getInstance never returns null.
        AdConfigManager.instance = new AdConfigManager();
    }

    private AdConfigManager() {
        this.adsByType = new HashMap<String, List<PromoItem>>();
        this.idConfig = new JSONObject();
        this.adsWeightsByType = new HashMap<String, List<AdBase>>();
        this.duInterstitialId = "";
        this.duNativeIds = "";
        this.mobvistaAppKey = "";
        this.mobvistaAppId = "";
        this.batmobiAppKey = "";
        this.adcolonyAppId = "";
        this.adcolonyZoneId = "";
        this.orderCounts = new HashMap<String, Integer>();
    }

    public static AdConfigManager getInstance() {
        return AdConfigManager.instance;
    }

    /**
     * Expects a "strategy" object. Each key names an ad type whose rules are parsed inside their
     * own try, so a failure in one type is logged and the other types still load; values that are
     * not objects are skipped.
     */
    public void load(final JSONObject optData) {
        this.idConfig = optData.optJSONObject("id");
        final JSONObject optJSONObject = optData.optJSONObject("strategy");
        final Iterator<String> keys = optJSONObject.keys();
        while (keys.hasNext()) {
            final String s = keys.next();
            try {
                final JSONObject optJSONObject2 = optJSONObject.optJSONObject(s);
                if (optJSONObject2 == null) {
                    continue;
                }
                final JSONArray optJSONArray = optJSONObject2.optJSONArray("base");
                // Delay is parsed before gift, click and base. An exception here, such as a
                // non-numeric startpos, therefore skips the rest of this type, including its base
                // list.
                if (s.equals("interstitial")) {
                    this.parseDelayConfig(optJSONObject2.optJSONArray("delay"));
                    this.parseGiftConfig(optJSONObject2.optJSONArray("gift"));
                    this.parseInterstitialClickConfig(optJSONObject2.optJSONArray("click"));
                }
                if ("native".equals(s)) {
                    this.parseNativeClickConfig(optJSONObject2.optJSONArray("click"));
                }
                final List<PromoItem> adItems = this.parseAdItems(optJSONArray);
                // An empty or missing base list leaves this type's earlier entries in both maps
                // untouched.
                if (adItems.size() == 0) {
                    continue;
                }
                this.adsByType.put(s, adItems);
                // buildWeightedAds calls extractAppIds for each placement it keeps, and that is
                // what fills the key fields logged and saved below.
                this.adsWeightsByType.put(s, this.buildWeightedAds(adItems, s));
            }
            catch (Exception ex) {
                AdLogger.error("Receive opt data Error!!!", ex);
            }
        }
        AdLogger.debug("set duInterstitialId==>" + this.duInterstitialId);
        AdLogger.debug("set duNativeIds==>" + this.duNativeIds);
        AdLogger.debug("set mobvistaAppKey==>" + this.mobvistaAppKey);
        AdLogger.debug("set mobvistaAppId==>" + this.mobvistaAppId);
        AdLogger.debug("set adcolonyAppId==>" + this.adcolonyAppId);
        AdLogger.debug("set adcolonyZoneId==>" + this.adcolonyZoneId);
        AdLogger.debug("set batmobiAppKey==>" + this.batmobiAppKey);
        // These fields are not reset at the start of load, so values and appended ids from an
        // earlier load remain unless a placement overwrites them.
        AppBootstrap.prefs.updatePrefs("duInterstitialId", this.duInterstitialId);
        AppBootstrap.prefs.updatePrefs("duNativeIds", this.duNativeIds);
        AppBootstrap.prefs.updatePrefs("mobvistaAppKey", this.mobvistaAppKey);
        AppBootstrap.prefs.updatePrefs("mobvistaAppId", this.mobvistaAppId);
        AppBootstrap.prefs.updatePrefs("adcolonyAppId", this.adcolonyAppId);
        AppBootstrap.prefs.updatePrefs("adcolonyZoneId", this.adcolonyZoneId);
        AppBootstrap.prefs.updatePrefs("batmobiAppKey", this.batmobiAppKey);
    }

    // Pulls network app ids/keys out of "_"-joined ad ids
    private void extractAppIds(final AdBase adPlacement) {
        // Every branch splits adId on "_". For a two-part id "A_P", this branch keeps app id "A"
        // only if none is set yet, so the first one wins, and stores placement "P" under the ad
        // type.
        if ("nvungle".equals(adPlacement.name) && !TextUtils.isEmpty(adPlacement.adId)) {
            if ("interstitial".equals(adPlacement.type)) {
                final String[] split = adPlacement.adId.split("_");
                if (split.length >= 2) {
                    if (TextUtils.isEmpty(AdSettings3.nvungleAppId)) {
                        AdSettings3.nvungleAppId = split[0];
                    }
                    AdSettings3.nvungleAdIds.put("interstitial", split[1]);
                }
            }
            else if ("video".equals(adPlacement.type)) {
                final String[] split2 = adPlacement.adId.split("_");
                if (split2.length >= 2) {
                    if (TextUtils.isEmpty(AdSettings3.nvungleAppId)) {
                        AdSettings3.nvungleAppId = split2[0];
                    }
                    AdSettings3.nvungleAdIds.put("video", split2[1]);
                }
            }
        }
        // This branch needs at least three parts. "K_I_X" sets the app key to "K" and the app id
        // to "I"; the third part is not read, and shorter ids leave the earlier values.
        if ("mobvista".equals(adPlacement.name) && !TextUtils.isEmpty(adPlacement.adId)) {
            final String[] split3 = adPlacement.adId.split("_");
            if (split3.length >= 3) {
                this.mobvistaAppKey = split3[0];
                this.mobvistaAppId = split3[1];
            }
        }
        if ("batmobi".equals(adPlacement.name) && !TextUtils.isEmpty(adPlacement.adId)) {
            final String[] split4 = adPlacement.adId.split("_");
            // Three or more parts are required here as well, but only the first becomes the key.
            if (split4.length >= 3) {
                this.batmobiAppKey = split4[0];
            }
        }
        if ("adcolony".equals(adPlacement.name) && !TextUtils.isEmpty(adPlacement.adId)) {
            final String[] split5 = adPlacement.adId.split("_");
            // The app id is replaced by each matching placement, while zone ids accumulate in the
            // comma list.
            if (split5.length >= 2) {
                this.adcolonyAppId = split5[0];
                if (!this.adcolonyZoneId.contains(split5[1])) {
                    this.adcolonyZoneId = this.adcolonyZoneId + split5[1] + ",";
                }
            }
        }
        if ("duapps".equals(adPlacement.name)) {
            // For interstitials the id replaces the stored one even when it is empty. Native ids
            // are appended only when not already a substring of the joined list.
            if ("interstitial".equals(adPlacement.type)) {
                this.duInterstitialId = adPlacement.adId;
            }
            else if ("native".equals(adPlacement.type) && !TextUtils.isEmpty(adPlacement.adId) && this.duNativeIds.indexOf(adPlacement.adId) == -1) {
                this.duNativeIds = this.duNativeIds + "," + adPlacement.adId;
            }
        }
        if ("dunative".equals(adPlacement.name) && !TextUtils.isEmpty(adPlacement.adId) && this.duNativeIds.indexOf(adPlacement.adId) == -1) {
            this.duNativeIds = this.duNativeIds + "," + adPlacement.adId;
        }
        // This branch and the next write the same two preference keys, so whichever matching
        // placement is processed last decides the stored values.
        if ("adxmi".equals(adPlacement.name) && !TextUtils.isEmpty(adPlacement.adId)) {
            final String[] split6 = adPlacement.adId.split("_");
            if (split6.length >= 3) {
                AdLogger.debug("set adxmiAppKey==>" + split6[0] + "_" + split6[1]);
                AppBootstrap.prefs.updatePrefs("adxmiAppID", split6[0]);
                AppBootstrap.prefs.updatePrefs("adxmiAppSecret", split6[1]);
            }
        }
        if ("axnative".equals(adPlacement.name) && !TextUtils.isEmpty(adPlacement.adId)) {
            final String[] split7 = adPlacement.adId.split("_");
            if (split7.length >= 3) {
                AdLogger.debug("set axnativeAppKey==>" + split7[0] + "_" + split7[1]);
                AppBootstrap.prefs.updatePrefs("adxmiAppID", split7[0]);
                AppBootstrap.prefs.updatePrefs("adxmiAppSecret", split7[1]);
            }
        }
    }

    /**
     * Each delay entry is read into a DelayItem's generic fields: posweight into id, delaytime
     * into name, delaytype into url and startpos into type3. FamilyPolicy.indexOfBestMatch chooses
     * one entry, and a result of -1 leaves the previous delayConfig maps as they were.
     */
    private void parseDelayConfig(final JSONArray array) {
        int n = 0;
        if (this.delayConfig == null) {
            this.delayConfig = new DelayConfig();
        }
        final List<PromoItem> list = new ArrayList<PromoItem>();
        if (array != null && array.length() > 0) {
            try {
                while (n < array.length()) {
                    // A non-object entry makes this cast throw ClassCastException, which is not
                    // caught here and reaches load's handler. A JSONException instead keeps the
                    // entries read so far.
                    final JSONObject jsonObject = (JSONObject)array.get(n);
                    final DelayItem e = new DelayItem();
                    e.title = jsonObject.optString("condition");
                    e.type = jsonObject.optInt("priority", 1);
                    e.id = jsonObject.optString("posweight");
                    e.name = jsonObject.optString("delaytime");
                    e.url = jsonObject.optString("delaytype");
                    e.type3 = jsonObject.optString("startpos");
                    list.add(e);
                    ++n;
                }
            }
            catch (JSONException ex) {
                AdLogger.error(ex);
            }
        }
        final int bestMatch = FamilyPolicy.indexOfBestMatch(list, null, null, null);
        if (bestMatch != -1) {
            final DelayItem delayItem = (DelayItem)list.get(bestMatch);
            this.delayConfig.posWeights = parseKeyValueMap(delayItem.id, ",");
            this.delayConfig.delayTimes = parseKeyValueMap(delayItem.name, ",");
            this.delayConfig.delayTypes = parseKeyValueMap(delayItem.url, ",");
            // startpos has the form "word:N". "before:2" sets isBefore to true and posValue to 2,
            // and text without "before" gives false; a form without exactly one colon leaves both
            // fields unchanged.
            if (!TextUtils.isEmpty(delayItem.type3)) {
                final String[] split = delayItem.type3.split(":");
                if (split != null && split.length == 2) {
                    this.delayConfig.isBefore = delayItem.type3.contains("before");
                    this.delayConfig.posValue = Integer.parseInt(split[1]);
                }
            }
        }
    }

    /**
     * Unlike the delay config, this is built only when none exists yet, so the first matching load
     * fixes clickctrl, hideclose and action for the life of the instance.
     */
    private void parseInterstitialClickConfig(final JSONArray array) {
        int n = 0;
        final List<PromoItem> list = new ArrayList<PromoItem>();
        if (array != null && array.length() > 0) {
            try {
                while (n < array.length()) {
                    final JSONObject jsonObject = (JSONObject)array.get(n);
                    final ClickItem e = new ClickItem();
                    e.title = jsonObject.optString("condition");
                    e.type = jsonObject.optInt("priority", 1);
                    e.name = jsonObject.optString("hideclose");
                    e.value = jsonObject.optString("clickctrl");
                    e.type2 = jsonObject.optString("action");
                    list.add(e);
                    ++n;
                }
            }
            catch (JSONException ex) {
                AdLogger.error(ex);
            }
        }
        final int bestMatch = FamilyPolicy.indexOfBestMatch(list, null, null, null);
        if (bestMatch != -1 && this.interstitialConfig == null) {
            this.interstitialConfig = new AdConfig2();
            final ClickItem clickItem = (ClickItem)list.get(bestMatch);
            this.interstitialConfig.clickControl = parseKeyValueMap(clickItem.value, ",");
            this.interstitialConfig.hideClose = parseKeyValueMap(clickItem.name, ",");
            this.interstitialConfig.action = parseKeyValueMap(clickItem.type2, ",");
        }
    }

    /**
     * Native rules carry only clickctrl; like the interstitial click config, this one is built
     * once and then kept.
     */
    private void parseNativeClickConfig(final JSONArray array) {
        int n = 0;
        final List<PromoItem> list = new ArrayList<PromoItem>();
        if (array != null && array.length() > 0) {
            try {
                while (n < array.length()) {
                    final JSONObject jsonObject = (JSONObject)array.get(n);
                    final ClickItem e = new ClickItem();
                    e.title = jsonObject.optString("condition");
                    e.type = jsonObject.optInt("priority", 1);
                    e.value = jsonObject.optString("clickctrl");
                    list.add(e);
                    ++n;
                }
            }
            catch (JSONException ex) {
                AdLogger.error(ex);
            }
        }
        final int bestMatch = FamilyPolicy.indexOfBestMatch(list, null, null, null);
        if (bestMatch != -1 && this.nativeConfig == null) {
            this.nativeConfig = new AdConfig2();
            this.nativeConfig.clickControl = parseKeyValueMap(((ClickItem)list.get(bestMatch)).value, ",");
        }
    }

    /**
     * Gift entries reuse parseAdItems, so the "before" field arrives in imageUrl and the "video"
     * field in clickUrl.
     */
    private void parseGiftConfig(final JSONArray array) {
        final List<PromoItem> adItems = this.parseAdItems(array);
        if (adItems != null && adItems.size() > 0) {
            final int bestMatch = FamilyPolicy.indexOfBestMatch(adItems, null, null, null);
            if (bestMatch == -1) {
                return;
            }
            final PromoItem promoItem = adItems.get(bestMatch);
            // A malformed number in "before" is swallowed here, and delayRule below is still taken
            // from the same entry.
            try {
                if (!TextUtils.isEmpty(promoItem.imageUrl)) {
                    final String[] split = promoItem.imageUrl.split(":");
                    if (split != null && split.length == 2) {
                        if ("interstitial".equals(split[0])) {
                            this.interstitialDelay = Integer.parseInt(split[1]);
                        }
                        else if ("video".equals(split[0])) {
                            this.videoDelay = Integer.parseInt(split[1]);
                        }
                    }
                }
            }
            catch (Exception ex) {}
            this.delayRule = promoItem.clickUrl;
        }
    }

    // 1 = interstitial, 0 = video, -1 = none
    public static int getPreferredAdType() {
        // Interstitial is checked first. With interstitialDelay 3, shownCount 0, 1 or 2 gives 1;
        // at shownCount 3 the result falls to video if videoDelay exceeds 3, and otherwise to -1.
        int n = -1;
        if (getInstance().interstitialDelay > 0 && getInstance().interstitialDelay > getInstance().shownCount) {
            n = 1;
        }
        else if (getInstance().videoDelay > 0 && getInstance().videoDelay > getInstance().shownCount) {
            n = 0;
        }
        return n;
    }

    // Like getPreferredAdType, but falls back to a random pick weighted by the "video:interstitial" rule
    public static int pickAdTypeByDelay() {
        final int n = 1;
        int n2;
        // The first two branches match getPreferredAdType; the rule is consulted only once both
        // thresholds are passed.
        if (getInstance().interstitialDelay > 0 && getInstance().interstitialDelay > getInstance().shownCount) {
            n2 = n;
        }
        else if (getInstance().videoDelay > 0 && getInstance().videoDelay > getInstance().shownCount) {
            n2 = 0;
        }
        else {
            n2 = -1;
            if (!TextUtils.isEmpty(getInstance().delayRule)) {
                // Non-numeric parts of the rule throw NumberFormatException to the caller. A rule
                // without exactly one colon gives -1.
                final String[] split = getInstance().delayRule.split(":");
                if (split != null && split.length == 2) {
                    final int int1 = Integer.parseInt(split[0]);
                    final int int2 = Integer.parseInt(split[n]);
                    // "0:0" gives -1. "-1:x" with x positive always gives 1, and "x:-1" with x
                    // positive always gives 0.
                    if (int1 <= 0 && int2 <= 0) {
                        return -1;
                    }
                    if (int1 != -1) {
                        if (int2 == -1) {
                            return 0;
                        }
                        // With "1:3" the draw is 0 to 3: 0 or 1 gives video (0), and 2 or 3 gives
                        // interstitial (1).
                        if (new Random().nextInt(int1 + int2) <= int1) {
                            return 0;
                        }
                    }
                    return n;
                }
            }
        }
        return n2;
    }

    /**
     * Reads delayRule as "video:interstitial" and reports whether the named type's count is
     * positive. For "0:2", "interstitial" is true and "video" is false; any other name, an empty
     * rule or a rule without exactly one colon gives false.
     */
    public static boolean hasAdType(final String anObject) {
        final boolean b = false;
        boolean b2 = b;
        if (!TextUtils.isEmpty(getInstance().delayRule)) {
            final String[] split = getInstance().delayRule.split(":");
            b2 = b;
            if (split != null) {
                b2 = b;
                if (split.length == 2) {
                    final int int1 = Integer.parseInt(split[0]);
                    final int int2 = Integer.parseInt(split[1]);
                    if ("video".equals(anObject)) {
                        b2 = (int1 > 0);
                    }
                    else {
                        b2 = b;
                        if ("interstitial".equals(anObject)) {
                            b2 = (int2 > 0);
                        }
                    }
                }
            }
        }
        return b2;
    }

    /**
     * Never returns null: a null array gives an empty list, and a JSONException keeps the items
     * read before it. Keys land in unrelated-looking PromoItem fields (order in iconUrl, weight in
     * description, ecpmlevel in packageName, video in clickUrl, before in imageUrl, switch in
     * priority with default 0), and the rest of the class reads them by those field names.
     */
    private List<PromoItem> parseAdItems(final JSONArray array) {
        final ArrayList<PromoItem> list = new ArrayList<PromoItem>();
        if (array != null) {
            int n = 0;
            try {
                while (n < array.length()) {
                    final JSONObject jsonObject = (JSONObject)array.get(n);
                    final PromoItem e = new PromoItem();
                    e.title = jsonObject.optString("condition");
                    e.type = jsonObject.optInt("priority", 1);
                    e.iconUrl = jsonObject.optString("order");
                    e.description = jsonObject.optString("weight");
                    e.packageName = jsonObject.optString("ecpmlevel");
                    e.clickUrl = jsonObject.optString("video");
                    e.imageUrl = jsonObject.optString("before");
                    e.priority = jsonObject.optInt("switch");
                    list.add(e);
                    ++n;
                }
            }
            catch (JSONException ex) {
                AdLogger.error(ex);
            }
        }
        return list;
    }

    // Parses "key:value" pairs separated by the given delimiter, skipping empty keys or values
    private static Map<String, String> parseKeyValueMap(final String s, final String s2) {
        // s2 is a regular expression for String.split, and s must not be null. Only the first
        // colon splits a pair, so "a:b:c" gives key "a" and value "b:c", and later duplicate keys
        // overwrite earlier ones. "a:3,b:0,:5,c" gives {a=3, b=0}.
        final String[] split = s.split(s2);
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        final String[] array = split;
        for (int length = array.length, i = 0; i < length; ++i) {
            final String text = array[i];
            final int index = text.indexOf(":");
            if (index != -1) {
                final String substring = text.substring(0, index);
                final String substring2 = text.substring(index + 1);
                if (!TextUtils.isEmpty(substring) && !TextUtils.isEmpty(substring2)) {
                    hashMap.put(substring, substring2);
                }
            }
        }
        return hashMap;
    }

    /**
     * Returns an empty list, never null, when the type is unknown or the builder fails. Placements
     * with weight 0 or less are dropped before the descending sort.
     */
    public List<AdBase> getSortedAds(final String s, final String s2) {
        final ArrayList<AdBase> list = new ArrayList<AdBase>();
        if (this.adsByType != null && this.adsByType.containsKey(s)) {
            final List<PromoItem> filterByAdType = FamilyPolicy.filterByAdType(this.adsByType.get(s), s);
            if (filterByAdType == null) {
                return list;
            }
            final List<AdBase> singleAdList = this.buildSingleAdList(filterByAdType, s, s2);
            if (singleAdList != null && singleAdList.size() > 0) {
                for (final AdBase adPlacement : singleAdList) {
                    if (adPlacement.weight > 0) {
                        list.add(adPlacement);
                    }
                }
            }
        }
        Collections.sort(list, new AdWeightComparator(this));
        return list;
    }

    /**
     * Merges every rule item of the type into one list holding at most one placement per network
     * name. Any exception, such as a non-numeric weight or a null idConfig, discards the whole
     * list and returns null.
     */
    private List<AdBase> buildWeightedAds(final List<PromoItem> list, final String s) {
        List<AdBase> list2;
        try {
            list2 = new ArrayList<AdBase>();
            final Iterator<PromoItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                final PromoItem promoItem = iterator.next();
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                // Ad ids are resolved per network: the rule's ecpmlevel names a level for each
                // network, and idConfig[type][network] maps levels to ids. With ecpmlevel
                // "n1:high" and an id string "high:11,default:22", n1 gets "11" and a network not
                // named in ecpmlevel gets "22". A string with neither key maps to null.
                final Map<String, String> keyValueMap = parseKeyValueMap(promoItem.packageName, ",");
                final JSONObject optJSONObject = this.idConfig.optJSONObject(s);
                if (optJSONObject != null) {
                    final Iterator<String> keys = optJSONObject.keys();
                    while (keys.hasNext()) {
                        final String s2 = keys.next();
                        final Map<String, String> keyValueMap2 = parseKeyValueMap(optJSONObject.optString(s2), ",");
                        String anObject;
                        if (keyValueMap.containsKey(s2)) {
                            anObject = keyValueMap.get(s2);
                        }
                        else {
                            anObject = "default";
                        }
                        String s3;
                        if (keyValueMap2.containsKey(anObject)) {
                            s3 = keyValueMap2.get(anObject);
                        }
                        else {
                            s3 = keyValueMap2.get("default");
                        }
                        hashMap.put(s2, s3);
                    }
                }
                for (final Map.Entry<String, String> entry : parseKeyValueMap(promoItem.description, ",").entrySet()) {
                    final AdBase adPlacement = new AdBase();
                    // Zero or negative weights produce no placement. The name check keeps the
                    // first item's entry when several items list the same network.
                    if (Integer.parseInt(entry.getValue()) > 0) {
                        boolean equals = false;
                        for (final AdBase adPlacement2 : list2) {
                            equals |= adPlacement2.name.equals(entry.getKey());
                        }
                        if (!equals) {
                            adPlacement.name = entry.getKey();
                            adPlacement.type = s;
                            if (hashMap.containsKey(adPlacement.name)) {
                                adPlacement.adId = hashMap.get(adPlacement.name);
                                if (!TextUtils.isEmpty(adPlacement.adId)) {
                                    adPlacement.adId = adPlacement.adId.trim();
                                }
                            }
                            adPlacement.weight = Integer.parseInt(entry.getValue());
                            // This side effect fills the network key fields that load saves
                            // afterwards.
                            this.extractAppIds(adPlacement);
                            list2.add(adPlacement);
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            AdLogger.error(ex);
            list2 = null;
        }
        return list2;
    }

    /**
     * Unlike buildWeightedAds, this uses only the one rule that FamilyPolicy.selectRuleForPage
     * picks for the page, keeps every weight including zero, and treats a non-numeric weight as 1.
     * Returns an empty list when no rule applies, and null on any other failure.
     */
    private List<AdBase> buildSingleAdList(final List<PromoItem> list, final String s, final String s2) {
        List<AdBase> list2;
        try {
            list2 = new ArrayList<AdBase>();
            final PromoItem selectRuleForPage = FamilyPolicy.selectRuleForPage(list, s2);
            if (selectRuleForPage != null) {
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                final Map<String, String> keyValueMap = parseKeyValueMap(selectRuleForPage.packageName, ",");
                final JSONObject optJSONObject = this.idConfig.optJSONObject(s);
                if (optJSONObject != null) {
                    final Iterator<String> keys = optJSONObject.keys();
                    while (keys.hasNext()) {
                        final String s3 = keys.next();
                        final Map<String, String> keyValueMap2 = parseKeyValueMap(optJSONObject.optString(s3), ",");
                        String anObject;
                        if (keyValueMap.containsKey(s3)) {
                            anObject = keyValueMap.get(s3);
                        }
                        else {
                            anObject = "default";
                        }
                        String s4;
                        if (keyValueMap2.containsKey(anObject)) {
                            s4 = keyValueMap2.get(anObject);
                        }
                        else {
                            s4 = keyValueMap2.get("default");
                        }
                        hashMap.put(s3, s4);
                    }
                }
                for (final Map.Entry<String, String> entry : parseKeyValueMap(selectRuleForPage.description, ",").entrySet()) {
                    final AdBase adPlacement = new AdBase();
                    try {
                        adPlacement.name = entry.getKey();
                        adPlacement.type = s;
                        if (hashMap.containsKey(adPlacement.name)) {
                            adPlacement.adId = hashMap.get(adPlacement.name);
                            if (!TextUtils.isEmpty(adPlacement.adId)) {
                                adPlacement.adId = adPlacement.adId.trim();
                            }
                        }
                        adPlacement.weight = Integer.parseInt(entry.getValue());
                    }
                    catch (Exception ex) {
                        adPlacement.weight = 1;
                    }
                    list2.add(adPlacement);
                }
                Collections.sort(list2, new AdWeightComparator(this));
            }
        }
        catch (Exception ex2) {
            AdLogger.error(ex2);
            list2 = null;
        }
        return list2;
    }

    // Picks the next ad from the configured "order" list and advances the per-type position
    private AdBase pickOrderedAd(final List<PromoItem> list, final String s, final String s2, final boolean b) {
        AdBase adPlacement = null;
        try {
            final AdBase adPlacement2 = new AdBase();
            final PromoItem selectRuleForPage = FamilyPolicy.selectRuleForPage(list, s2);
            if (selectRuleForPage == null) {
                return null;
            }
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            final Map<String, String> keyValueMap = parseKeyValueMap(selectRuleForPage.description, ",");
            final Map<String, String> levelMap = parseKeyValueMap(selectRuleForPage.packageName, ",");
            final JSONObject optJSONObject = this.idConfig.optJSONObject(s);
            if (optJSONObject != null) {
                final Iterator<String> keys = optJSONObject.keys();
                while (keys.hasNext()) {
                    final String s3 = keys.next();
                    final Map<String, String> keyValueMap2 = parseKeyValueMap(optJSONObject.optString(s3), ",");
                    final String anObject = levelMap.containsKey(s3) ? levelMap.get(s3) : "default";
                    hashMap.put(s3, keyValueMap2.containsKey(anObject) ? keyValueMap2.get(anObject) : keyValueMap2.get("default"));
                }
            }
            String[] split = null;
            // The "order" field is a comma list of network names, and orderCounts[type] is the
            // index into it. With order "x,y" on a non-home page, successive calls yield x, then
            // y, then null, while the counter keeps rising past the end.
            if (!TextUtils.isEmpty(selectRuleForPage.iconUrl)) {
                split = selectRuleForPage.iconUrl.split(",");
            }
            Integer n;
            // No entry means this type has not been walked yet, so the walk starts at index 0.
            if ((n = this.orderCounts.get(s)) == null) {
                n = 0;
            }
            if (split != null && split.length > n) {
                // When b is set, the slot is filled by a self placement, but the position still
                // advances.
                if (b) {
                    adPlacement = this.createSelfAd(s, s2);
                }
                else if (keyValueMap.containsKey(split[n]) && Integer.parseInt(keyValueMap.get(split[n])) > 0) {
                    adPlacement2.adId = hashMap.get(split[n]);
                    adPlacement2.name = split[n];
                    adPlacement2.type = s;
                    if (keyValueMap.get(split[n]) != null) {
                        adPlacement2.weight = Integer.parseInt(keyValueMap.get(split[n]));
                    }
                    else {
                        adPlacement2.weight = 1;
                    }
                    adPlacement = adPlacement2;
                }
                else {
                    AdLogger.log("order", s, s2, "weight not contains " + split[n]);
                    adPlacement = adPlacement2;
                }
                if (!"home".equals(s2)) {
                    AdLogger.log("order", s, s2, " orderCount = " + (n + 1) + " and the order of ad name = " + split[n]);
                }
            }
            else {
                adPlacement = null;
                AdLogger.log("order", s, s2, " is over!");
            }
            // The "home" page never advances the counter, so it keeps getting the entry at the
            // current position.
            if (!"home".equals(s2)) {
                this.orderCounts.put(s, n + 1);
            }
        }
        catch (Exception ex) {
            AdLogger.error(ex);
            adPlacement = null;
        }
        return adPlacement;
    }

    /**
     * Only placements with one of two fixed names take part. Returns null when the network flag is
     * false, ads are disabled for this type and page, or no such placement has a positive weight;
     * the winner comes back as a new AdBase copy.
     */
    public AdBase pickWeightedNativeAd(final String s, final String s2) {
        if (!Config.networkAvailable) {
            return null;
        }
        if (!AdConfig3.getInstance().isAdEnabled(s, s2)) {
            return null;
        }
        if (this.adsByType == null || !this.adsByType.containsKey(s)) {
            return null;
        }
        // Unlike pickWeightedAd, this works on the stored rule list directly, without the
        // filterByAdType step.
        final List<AdBase> singleAdList = this.buildSingleAdList(this.adsByType.get(s), s, s2);
        if (singleAdList == null || singleAdList.size() == 0) {
            return null;
        }
        final ArrayList<AdBase> list = new ArrayList<AdBase>();
        int i = 0;
        while (i < singleAdList.size()) {
            final AdBase adPlacement = singleAdList.get(i);
            if (adPlacement != null && ("adnative".equals(adPlacement.name) || "facebook".equals(adPlacement.name))) {
                list.add(adPlacement);
            }
            ++i;
        }
        int n = 0;
        for (final AdBase adPlacement2 : list) {
            if (adPlacement2 != null) {
                int n2 = n;
                if (adPlacement2.weight <= 0) {
                    continue;
                }
                n2 = n + adPlacement2.weight;
                n = n2;
            }
        }
        // nextInt needs a positive bound, so the draw is skipped at total 0. No positive weight
        // exists in that case, and the loop falls through to null.
        int nextInt = 0;
        if (n > 0) {
            nextInt = new Random().nextInt(n);
        }
        int n3 = 0;
        for (final AdBase adPlacement3 : list) {
            if (adPlacement3 != null) {
                if (adPlacement3.weight <= 0) {
                    continue;
                }
                n3 += adPlacement3.weight;
                if (nextInt <= n3) {
                    final AdBase adPlacement4 = new AdBase();
                    adPlacement4.adId = adPlacement3.adId;
                    adPlacement4.type = adPlacement3.type;
                    adPlacement4.name = adPlacement3.name;
                    adPlacement4.weight = adPlacement3.weight;
                    return adPlacement4;
                }
                continue;
            }
        }
        return null;
    }

    /**
     * Returns a new copy of the picked placement, or null when the network flag is false, the type
     * or page is disabled, or no weight is positive.
     */
    public AdBase pickWeightedAd(final String s, final String s2) {
        if (!Config.networkAvailable) {
            return null;
        }
        if (!AdConfig3.getInstance().isAdEnabled(s, s2)) {
            return null;
        }
        if (this.adsByType == null || !this.adsByType.containsKey(s)) {
            return null;
        }
        final List<PromoItem> filterByAdType = FamilyPolicy.filterByAdType(this.adsByType.get(s), s);
        if (filterByAdType == null) {
            return null;
        }
        final List<AdBase> singleAdList = this.buildSingleAdList(filterByAdType, s, s2);
        if (singleAdList == null || singleAdList.size() == 0) {
            return null;
        }
        int n = 0;
        for (final AdBase adPlacement : singleAdList) {
            int n2 = n;
            if (adPlacement.weight > 0) {
                n2 = n + adPlacement.weight;
            }
            n = n2;
        }
        if (n == 0) {
            return null;
        }
        // This is a cumulative pick over the descending list. With weights 5 and 3 the total is 8:
        // a draw of 0 to 5 returns the first placement, and 6 or 7 returns the second.
        final int nextInt = new Random().nextInt(n);
        int n3 = 0;
        for (final AdBase adPlacement2 : singleAdList) {
            if (adPlacement2.weight <= 0) {
                continue;
            }
            n3 += adPlacement2.weight;
            if (nextInt > n3) {
                continue;
            }
            final AdBase adPlacement3 = new AdBase();
            adPlacement3.adId = adPlacement2.adId;
            adPlacement3.type = adPlacement2.type;
            adPlacement3.name = adPlacement2.name;
            adPlacement3.weight = adPlacement2.weight;
            return adPlacement3;
        }
        return null;
    }

    public AdBase getAd(final String s, final String s2) {
        // Tries pickAd first, then pickWeightedAd, then a self placement. Self placements are
        // never used for video, so null can be returned only for that type; when self ads are
        // enabled, pickAd fills the ordered slot with a self placement and the weighted step is
        // skipped.
        final boolean b = AdConfig3.getInstance().isSelfAdEnabled(s, s2) && !"video".equals(s);
        if (b) {
            AdLogger.debug("according to ad_weight, selfAd is selected!");
        }
        else {
            AdLogger.debug("according to ad_weight, Ad is selected!");
        }
        AdBase adPlacement;
        if ((adPlacement = getInstance().pickAd(s, s2, b)) == null) {
            if (b) {
                adPlacement = this.createSelfAd(s, s2);
                AdLogger.log("fine_adboost", s, s2, "data fill");
            }
            else {
                adPlacement = getInstance().pickWeightedAd(s, s2);
                if (adPlacement != null) {
                    AdLogger.log(adPlacement.name, adPlacement.type, s2, "id = " + adPlacement.adId);
                }
                if (adPlacement == null && !"video".equals(s)) {
                    adPlacement = this.createSelfAd(s, s2);
                    AdLogger.log("fine_adboost", s, s2, "data fill");
                }
            }
        }
        return adPlacement;
    }

    // Never returns null; an empty placement means no ad
    public AdBase getAdOrFallback(final String s, final String s2) {
        AdBase ad = null;
        // Follows the same chain as getAd but without the self-ad preference.
        if (AdConfig3.getInstance().isAdEnabled(s, s2)) {
            ad = getInstance().pickAd(s, s2, false);
            if (ad != null) {
                return ad;
            }
            ad = getInstance().pickWeightedAd(s, s2);
            if (ad != null) {
                AdLogger.log(ad.name, ad.type, s2, "id = " + ad.adId);
            }
            if (ad == null && !"video".equals(s)) {
                ad = this.createSelfAd(s, s2);
                AdLogger.log("fine_adboost", s, s2, "data fill");
            }
        }
        // Disabled ads, and a video type with nothing found, both end with this empty placement.
        if (ad == null) {
            ad = new AdBase();
        }
        return ad;
    }

    /**
     * Self placements carry type and page but no ad id or weight.
     */
    private AdBase createSelfAd(final String s, final String s2) {
        final AdBase adPlacement = new AdBase();
        adPlacement.name = "fine_adboost";
        adPlacement.type = s;
        adPlacement.page = s2;
        AdLogger.log(adPlacement.name, adPlacement.type, s2, "create self of ad");
        return adPlacement;
    }

    /**
     * Returns null when the type is unknown, no rule matches the page or the order list is used
     * up. On a non-home page each call advances the order position, even when the result comes
     * from the fill below.
     */
    public AdBase pickAd(final String s, final String s2, final boolean b) {
        if (this.adsByType == null || !this.adsByType.containsKey(s)) {
            return null;
        }
        final List<PromoItem> filterByAdType = FamilyPolicy.filterByAdType(this.adsByType.get(s), s);
        if (filterByAdType == null) {
            return null;
        }
        final AdBase orderedAd = this.pickOrderedAd(filterByAdType, s, s2, b);
        if (orderedAd == null) {
            return null;
        }
        // An unnamed ordered placement triggers a fill: the heaviest placement from getSortedAds
        // that SdkState.isAdAllowed accepts, or else a self placement.
        if (TextUtils.isEmpty(orderedAd.name)) {
            AdLogger.debug("this time of order is not exist\uff01start find fill data...");
            final List<AdBase> sortedAds = this.getSortedAds(s, s2);
            AdBase adPlacement = orderedAd;
            if (sortedAds != null) {
                for (final AdBase adPlacement2 : sortedAds) {
                    if (SdkState.isAdAllowed(s, s2, adPlacement2.name)) {
                        adPlacement = adPlacement2;
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(adPlacement.name)) {
                adPlacement = this.createSelfAd(s, s2);
            }
            AdLogger.log(adPlacement.name, s, s2, "this time of order data fill");
            return adPlacement;
        }
        final AdBase adPlacement3 = new AdBase();
        adPlacement3.adId = orderedAd.adId;
        adPlacement3.type = orderedAd.type;
        adPlacement3.name = orderedAd.name;
        adPlacement3.weight = orderedAd.weight;
        return adPlacement3;
    }

    public AdConfig2 getInterstitialConfig() {
        return this.interstitialConfig;
    }

    public AdConfig2 getNativeConfig() {
        return this.nativeConfig;
    }

    /**
     * Searches every type's weighted list for a placement with this exact name. An empty name, or
     * any exception during the scan such as a null list stored for a type, yields false.
     */
    public boolean hasAdNamed(final String s) {
        boolean b = false;
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            final Iterator<Map.Entry<String, List<AdBase>>> iterator = this.adsWeightsByType.entrySet().iterator();
        Label_0063:
            while (iterator.hasNext()) {
                final Iterator<AdBase> iterator2 = iterator.next().getValue().iterator();
                while (iterator2.hasNext()) {
                    if (s.equals(iterator2.next().name)) {
                        b = true;
                        break Label_0063;
                    }
                }
            }
        }
        catch (Exception ex) {
            b = false;
        }
        return b;
    }
}
