/*
 * Evaluates the promotion rules in Config.promoItems against the current device, the app state and
 * a given ad type, page and entry, and reads flag values from the items that apply. Each
 * PromoItem's title holds a rule string. splitRules cuts it into alternative segments, and
 * parseRule turns each segment into a key map. A segment matches when its adtype, page and entry
 * checks succeed (where they are asked for) and every device filter in passesAllFilters succeeds.
 * When several items match, the one with the highest positive type decides and earlier items win
 * ties. Date, hour and settings are read afresh on every evaluation, and reaching a vtime check
 * can write the stored version time.
 */
package app.task;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyPolicy {

    /**
     * Returns what resolveMatch gives for Config.promoItems, or false when that list is null, and
     * logs only when the page turns out to be controlled.
     */
    public static boolean isPageControlled(String adType, String page, String entry) {
        boolean controlled = (Config.promoItems != null) && resolveMatch(Config.promoItems, adType, page, entry);
        if (controlled) {
            AdLogger.log(adType + " page==>" + page + " is ctrl");
        }
        return controlled;
    }

    /**
     * True when any "||" segment of rules accepts this adType, page and entry and also passes
     * every device filter; an empty rule string accepts everything. Segments are tried in order
     * and the first full match wins. For example, "adtype_in:banner||page_in:home" matches a
     * banner on any page, or any ad type on home.
     */
    public static boolean matchesFilters(String rules,
                                 String adType,
                                 String page,
                                 String entry) {
        if (TextUtils.isEmpty(rules)) {
            return true;
        }
        for (String segment : splitRules(rules)) {
            Map<String, String> constraints = parseRule(segment);
            if (!matchesAdType(constraints, adType)) continue;
            if (!matchesPage(constraints, page)) continue;
            if (!matchesEntry(constraints, entry)) continue;
            if (passesAllFilters(constraints)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like matchesFilters but without the page and entry checks, so a segment limited only by page
     * still counts as a match here.
     */
    public static boolean matchesAdTypeFilters(String rules, String adType) {
        if (TextUtils.isEmpty(rules)) {
            return true;
        }
        for (String segment : splitRules(rules)) {
            Map<String, String> constraints = parseRule(segment);
            if (!matchesAdType(constraints, adType)) continue;
            if (passesAllFilters(constraints)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAdFamilyEnabled() {
        List<PromoItem> items = Config.promoItems;
        if (items == null || items.size() == 0) {
            return false;
        }
        // Only items whose type is above zero can decide, and a later item of equal type does not
        // replace an earlier one. The flag must be exactly "1"; any other value, or having no
        // passing segment with ad_family, yields false.
        int topTier = 0;
        String topFlag = null;
        // the matching item with the highest type decides
        for (PromoItem item : items) {
            for (String segment : splitRules(item.title)) {
                Map<String, String> constraints = parseRule(segment);
                if (constraints.containsKey("ad_family") && passesAllFilters(constraints)
                        && item.type > topTier) {
                    topFlag = constraints.get("ad_family");
                    topTier = item.type;
                }
            }
        }
        return "1".equals(topFlag);
    }

    public static int indexOfBestMatch(List<PromoItem> items,
                                       String adType,
                                       String page,
                                       String entry) {
        if (items == null || items.size() == 0) {
            return -1;
        }
        // Two passes: the first records which items match, the second picks the highest type. The
        // result is -1 for a null or empty list, when nothing matches, or when every matching item
        // has type 0 or below. Because of the strict comparison, types [2,5,5] with all three
        // matching give index 1.
        int bestIndex = -1;
        int bestTier = 0;
        int size = items.size();
        boolean[] matched = new boolean[size];
        for (int i = 0; i < size; i++) {
            PromoItem item = items.get(i);
            matched[i] = matchesFilters(item.title, adType, page, entry);
        }
        for (int i = 0; i < size; ++i) {
            if (matched[i] && items.get(i).type > bestTier) {
                bestTier = items.get(i).type;
                bestIndex = i;
            }
        }
        return bestIndex;
    }

    public static List<PromoItem> filterByAdType(List<PromoItem> items, String adType) {
        // The list must not be null. List order is kept, and items with an empty title are kept
        // because matchesAdTypeFilters accepts empty rules.
        int size = items.size();
        List<PromoItem> filtered = new ArrayList();
        boolean[] matched = new boolean[size];
        for (int i = 0; i < size; i++) {
            PromoItem item = items.get(i);
            matched[i] = matchesAdTypeFilters(item.title, adType);
        }
        for (int i = 0; i < size; i++) {
            if (matched[i]) {
                PromoItem item = items.get(i);
                filtered.add(item);
            }
        }
        return filtered;
    }

    public static boolean resolveMatch(List<PromoItem> items,
                                       String adType,
                                       String page,
                                       String entry) {
        if (items == null || items.size() == 0) {
            return false;
        }
        int size = items.size();
        // matchRuleStatus gives 0 for "no decision" and 1 for a match. Items with 0 take no part,
        // and if every item is 0 the result is false.
        int[] statuses = new int[size];
        int skipped = 0;
        for (int i = 0; i < size; i++) {
            statuses[i] = matchRuleStatus(items.get(i).title, adType, page, entry);
            if (0 == statuses[i]) {
                skipped++;
            }
        }
        if (skipped == size) {
            return false;
        }
        // Among the deciding items, the status of the one with the highest type sets the result.
        // If none of them has a type above zero, the result stays at its starting value of true.
        boolean result = true;
        int topTier = 0;
        for (int i = 0; i < size; i++) {
            if (0 == statuses[i]) continue;
            if (items.get(i).type > topTier) {
                topTier = items.get(i).type;
                result = (1 == statuses[i]);
            }
        }
        return result;
    }

    public static boolean isConditionMet() {
        try {
            List<PromoItem> infos = Config.promoItems;
            // Ignores adtype, page, entry and flag keys: it is true as soon as any segment of any
            // item passes the device filters. An exception thrown during evaluation, such as a
            // parse failure in a malformed resolution, is logged and turned into false.
            if (infos != null && infos.size() != 0) {
                for (PromoItem promo : infos) {
                    for (String seg : splitRules(promo.title)) {
                        Map<String, String> segParams = parseRule(seg);
                        if (passesAllFilters(segParams)) {
                            return true;
                        }
                    }
                }
                return false;
            } else {
                return false;
            }
        } catch (Exception ex) {
            AdLogger.logError("conditionResult error", ex);
            return false;
        }
    }

    private static int matchRuleStatus(String rules, String adType, String page, String entry) {
        // Unlike matchesFilters, an empty rule string yields 0 ("no decision") rather than a
        // match.
        if (TextUtils.isEmpty(rules)) {
            return 0;
        }
        for (String segment : splitRules(rules)) {
            Map<String, String> constraints = parseRule(segment);
            // A segment carrying one of these flag keys marks the whole item as undecided at once,
            // so later segments of the same rule are not examined even if they would match.
            boolean hasBooleanFlag = constraints.containsKey("cross_filter")
                    || constraints.containsKey("gift_template")
                    || constraints.containsKey("icon_template")
                    || constraints.containsKey("check_ctrl");
            if (hasBooleanFlag) {
                return 0;
            }
            if (!matchesAdType(constraints, adType)) continue;
            if (!matchesPage(constraints, page)) continue;
            if (!matchesEntry(constraints, entry)) continue;
            if (passesAllFilters(constraints)) {
                return 1;
            }
        }
        return 0;
    }

    // a rule segment is "key:value$$key:value..."; of page_in and page_out only the first one counts
    private static Map<String, String> parseRule(String segment) {
        Map<String, String> map = new HashMap<>();
        // Example: "adtype_in:banner$$page_out:home" gives {adtype_in=banner, page_out=home}.
        // Tokens lacking a key or a value, such as ":x" or "x:", are dropped. Only the first colon
        // splits, so a value may contain further colons. With a repeated key, the later token
        // wins.
        String[] tokens = segment.split("\\$\\$");
        for (String token : tokens) {
            if (TextUtils.isEmpty(token)) continue;
            int separator = token.indexOf(":");
            if (separator <= 0 || separator >= token.length() - 1) continue;
            map.put(token.substring(0, separator), token.substring(separator + 1));
        }
        // The order is taken from the raw segment text, so "page_out:a$$page_in:b" keeps page_out
        // and drops page_in.
        if (segment.contains("page_in") && segment.contains("page_out")) {
            if (segment.indexOf("page_in") < segment.indexOf("page_out")) {
                map.remove("page_out");
            } else {
                map.remove("page_in");
            }
        }
        return map;
    }

    // alternative rule segments are separated by "||"
    private static List<String> splitRules(String raw) {
        // raw must not be null. Empty pieces, such as those from "a||||b" or a leading "||", are
        // dropped, so input made only of separators gives an empty list.
        List<String> values = new ArrayList<>();
        String[] parts = raw.split("\\|\\|");
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                values.add(part);
            }
        }
        return values;
    }

    private static boolean passesAllFilters(Map<String, String> constraints) {
        // Every filter must pass. Evaluation stops at the first failure in this order, so later
        // filters, including matchesVersionTime with its stored time, are not reached. A filter
        // whose keys are absent from the map passes.
        boolean ok = matchesVersionCode(constraints)
                && matchesOsCode(constraints)
                && matchesLanguage(constraints)
                && matchesDate(constraints)
                && matchesHour(constraints)
                && matchesSdkCode(constraints)
                && matchesGeo(constraints)
                && matchesAreaCode(constraints)
                && matchesNetwork(constraints)
                && matchesDeviceType(constraints)
                && matchesMarket(constraints)
                && matchesResolution(constraints)
                && matchesLevel(constraints)
                && matchesVersionTime(constraints)
                && matchesDeviceModel(constraints)
                && matchesIp(constraints)
                && matchesIpFeature(constraints)
                && matchesPackageName(constraints)
                && matchesAge(constraints)
                && matchesSex(constraints)
                && matchesTag(constraints);
        return ok;
    }

    private static boolean applyResult(boolean value, String field, String actual) {
        // Returns value unchanged; every matcher passes its result through here together with the
        // field name and the actual value.
        return value;
    }

    private static boolean matchesEntry(Map<String, String> constraints, String entry) {
        boolean match = matchesInOutField(constraints, "entry", entry);
        return applyResult(match, "entry", entry);
    }

    private static boolean matchesPage(Map<String, String> constraints, String page) {
        // Exact, case-sensitive comparison against the comma lists under page_in or page_out, via
        // matchesInOutField.
        boolean match = matchesInOutField(constraints, "page", page);
        return applyResult(match, "page", page);
    }

    private static boolean matchesAdType(Map<String, String> constraints, String adType) {
        // Same exact matching for adtype_in and adtype_out; an empty adType fails adtype_in and
        // passes adtype_out.
        boolean match = matchesInOutField(constraints, "adtype", adType);
        return applyResult(match, "adtype", adType);
    }

    private static boolean matchesDeviceType(Map<String, String> constraints) {
        boolean match = true;
        // A tablet counts as 2 and any other device as 1.
        int deviceType = AppSettings.isTablet() ? 2 : 1;
        String inKey = "devicetype" + "_in";
        // a listed 0 stands for every device type
        if (constraints.containsKey(inKey)) {
            // devicetype_in:2 passes only on a tablet, while a listed 0 lets devicetype_in:0 pass
            // on every device.
            match = matchesWithinRanges(constraints, deviceType, inKey) || matchesWithinRanges(constraints, 0, inKey);
            match = applyResult(match, inKey, deviceType + "");
        } else {
            String outKey = "devicetype" + "_out";
            if (constraints.containsKey(outKey)) {
                // Likewise, devicetype_out:0 blocks every device, whatever its type.
                boolean allowed = !matchesWithinRanges(constraints, 0, outKey) && !matchesWithinRanges(constraints, deviceType, outKey);
                match = applyResult(allowed, outKey, deviceType + "");
            }
        }
        return match;
    }

    private static boolean matchesMarket(Map<String, String> constraints) {
        // market_in takes precedence over market_out. An entry matches when AppSettings.isMarket
        // returns true for it, and entries are not trimmed.
        if (constraints.containsKey("market_in")) {
            String allowed = constraints.get("market_in");
            for (String seg : allowed.split(",")) {
                if (AppSettings.isMarket(seg)) {
                    return true;
                }
            }
            AdLogger.log("market_in of " + allowed + " return false!");
            return false;
        } else if (constraints.containsKey("market_out")) {
            // Any listed entry accepted by AppSettings.isMarket blocks; if none is accepted, the
            // filter passes.
            String blocked = constraints.get("market_out");
            for (String seg : blocked.split(",")) {
                if (AppSettings.isMarket(seg)) {
                    AdLogger.log("market_out of " + blocked + " return false!");
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    private static boolean matchesNetwork(Map<String, String> constraints) {
        // The network type string from AppSettings is matched exactly against net_in or net_out.
        String network = AppSettings.getNetworkType();
        return applyResult(matchesInOutField(constraints, "net", network), "net", network);
    }

    private static boolean matchesLevel(Map<String, String> constraints) {
        // Config.level is checked against ranges or exact values, such as level_in:1-10.
        int level = Config.level;
        boolean match = matchesNumberInOut(constraints, "level", level);
        return applyResult(match, "level", level + "");
    }

    private static boolean matchesGeo(Map<String, String> constraints) {
        String geo = Config.country;
        boolean match = matchesInOutField(constraints, "geo", geo);
        return applyResult(match, "geo", geo);
    }

    private static boolean matchesAreaCode(Map<String, String> constraints) {
        // The area code is read from stored prefs; an empty stored value fails areacode_in and
        // passes areacode_out.
        String areacode = AppBootstrap.prefs.getString("geo_areacode");
        boolean match = matchesInOutField(constraints, "areacode", areacode);
        return applyResult(match, "areacode", areacode);
    }

    private static boolean matchesSdkCode(Map<String, String> constraints) {
        // The fixed number 3102 is what gets compared here, so sdkcode_in:3000-3200 passes and
        // sdkcode_out:3102 blocks.
        boolean match = matchesNumberInOut(constraints, "sdkcode", 3102);
        return applyResult(match, "sdkcode", "3102");
    }

    private static boolean matchesVersionCode(Map<String, String> constraints) {
        // The app's version code from AppSettings, checked against ranges or exact values.
        int vcode = AppSettings.getVersionCode();
        boolean match = matchesNumberInOut(constraints, "vcode", vcode);
        return applyResult(match, "vcode", vcode + "");
    }

    private static boolean matchesOsCode(Map<String, String> constraints) {
        // Android API level; for example, oscode_in:21-28,30 fails on level 29.
        int osCode = Build.VERSION.SDK_INT;
        boolean match = matchesNumberInOut(constraints, "oscode", osCode);
        return applyResult(match, "oscode", osCode + "");
    }

    private static boolean matchesDeviceModel(Map<String, String> constraints) {
        // Substring match, ignoring case, through matchesInOutValue.
        String model = Build.MODEL;
        boolean match = matchesInOutValue(constraints, "devicemodel", model);
        return applyResult(match, "devicemodel", model);
    }

    private static boolean matchesIp(Map<String, String> constraints) {
        // With an empty stored ip, an ip_in rule still passes; other fields checked by
        // matchesInOutValue fail in that case.
        String ip = AppBootstrap.prefs.getString("ip");
        boolean match = matchesInOutValue(constraints, "ip", ip);
        return applyResult(match, "ip", ip);
    }

    private static boolean matchesIpFeature(Map<String, String> constraints) {
        // An empty stored ipfeature value fails ipfeature_in and passes ipfeature_out.
        String feature = AppBootstrap.prefs.getString("ipfeature");
        boolean match = matchesInOutValue(constraints, "ipfeature", feature);
        return applyResult(match, "ipfeature", feature);
    }

    private static boolean matchesPackageName(Map<String, String> constraints) {
        // Package rules are checked against Config.extraHosts through matchesAndGroup, not against
        // a single actual value.
        boolean match = matchesAndGroupInOut(constraints, "pkgname");
        return applyResult(match, "pkgname", "pkgname");
    }

    private static boolean matchesVersionTime(Map<String, String> constraints) {
        // Seconds since the time stored for the current version code.
        long lastUpdate = getLastVersionTime();
        int elapsed = (int) (System.currentTimeMillis() / 1000 - lastUpdate);
        // Bare numbers are exclusive upper limits. So vtime_in:3600 passes only during the first
        // hour after this version was first recorded, and vtime_out:86400 passes only from one day
        // onward.
        boolean match = matchesNumberBelowInOut(constraints, "vtime", elapsed);
        return applyResult(match, "vtime", "" + elapsed);
    }

    private static boolean matchesHour(Map<String, String> constraints) {
        // HOUR_OF_DAY runs from 0 to 23, so hours are numbered 1 to 24. From 14:00 to 14:59 the
        // value is 15, and time_in:9-18 covers 08:00 to 17:59.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1;
        boolean match = matchesNumberInOut(constraints, "time", hour);
        return applyResult(match, "time", "" + hour);
    }

    private static boolean matchesLanguage(Map<String, String> constraints) {
        // Config.language is matched exactly and case-sensitively.
        String lang = Config.language;
        boolean match = matchesInOutField(constraints, "language", lang);
        return applyResult(match, "language", lang);
    }

    // a listed resolution "WxH" matches when both sides are within 100 pixels
    private static boolean matchesResolution(Map<String, String> constraints) {
        // Both bounds are strict, so a screen width of 1080 matches a listed width from 981 to
        // 1179, and the same holds for height.
        int width  = DeviceInfo.getWidth(AppBootstrap.context);
        int height = DeviceInfo.getHeight(AppBootstrap.context);

        // When resolution_in is present, the result comes from it alone and resolution_out is
        // never read.
        if (constraints.containsKey("resolution_in")) {
            String arr = constraints.get("resolution_in");
            String[] resArr = arr.split(",");
            if (resArr != null || arr.length() > 0) {
                for (String res : resArr) {
                    String[] resArr2 = res.split("x");
                    if (resArr2 == null || resArr2.length != 2) {
                        continue;
                    }
                    // A non-numeric width or height makes parseInt throw, and the exception leaves
                    // this method uncaught.
                    int w = Integer.parseInt(resArr2[0]);
                    int h = Integer.parseInt(resArr2[1]);
                    if (width + 100 > w && width -100 < w && height + 100 > h && height - 100 < h) {
                        return true;
                    }
                }
                AdLogger.log("resolution_in of " + arr + " return false!");
                return false;
            }
        }
        if (constraints.containsKey("resolution_out")) {
            String arr = constraints.get("resolution_out");
            String[] resArr = arr.split(",");
            if (resArr != null || arr.length() > 0) {
                for (String res : resArr) {
                    String[] resArr2 = res.split("x");
                    if (resArr2 == null || resArr2.length != 2) {
                        continue;
                    }
                    int w = Integer.parseInt(resArr2[0]);
                    int h = Integer.parseInt(resArr2[1]);
                    // Any listed resolution close to the screen size blocks; otherwise the filter
                    // passes.
                    if (width + 100 > w && width -100 < w && height + 100 > h && height - 100 < h) {
                        AdLogger.log("resolution_out of " + arr + " return false!");
                        return false;
                    }
                }
                return true;
            }
        }
        return true;
    }

    private static boolean matchesDate(Map<String, String> constraints) {
        // Today's local date as an eight-digit yyyyMMdd number, so numeric ranges such as
        // date_in:a-b compare in calendar order.
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        boolean match = matchesNumberInOut(constraints, "date", Integer.parseInt(date));
        return applyResult(match, "date", date + "");
    }

    /**
     * With no value stored in Config.topCategory the filter passes regardless of the rule.
     */
    private static boolean matchesSex(Map<String, String> constraints) {
        String sex = Config.topCategory;
        if (TextUtils.isEmpty(sex)) {
            return true;
        } else {
            return applyResult(matchesInOutField(constraints, "sex", sex), "sex", sex);
        }
    }

    /**
     * With no value stored in Config.apiHostA the filter passes regardless of the rule.
     */
    private static boolean matchesAge(Map<String, String> constraints) {
        String age = Config.apiHostA;
        if (TextUtils.isEmpty(age)) {
            return true;
        } else {
            return applyResult(matchesInOutField(constraints, "age", age), "age", age);
        }
    }

    /**
     * With no value stored in Config.apiHostB the filter passes regardless of the rule.
     * Matching is by substring.
     */
    private static boolean matchesTag(Map<String, String> constraints) {
        String tag = Config.apiHostB;
        if (TextUtils.isEmpty(tag)) {
            return true;
        } else {
            return applyResult(matchesInOutValue(constraints, "tag", tag), "tag", tag);
        }
    }

    private static boolean matchesNumberInOut(Map<String, String> constraints, String field, int actual) {
        // _in takes precedence: when both keys are present, only _in is checked. With neither
        // present, the filter passes.
        boolean match = true;
        String inKey = field + "_in";
        if (constraints.containsKey(inKey)) {
            match = matchesWithinRanges(constraints, actual, inKey);
        } else {
            String outKey = field + "_out";
            if (constraints.containsKey(outKey)) {
                boolean excluded = matchesWithinRanges(constraints, actual, outKey);
                match = !excluded;
            }
        }
        return match;
    }

    private static boolean matchesNumberBelowInOut(Map<String, String> constraints, String field, int actual) {
        // Same structure as matchesNumberInOut, but it uses matchesBelowLimitsRanges, where a bare
        // number means "below".
        boolean match = true;
        String inKey = field + "_in";
        if (constraints.containsKey(inKey)) {
            match = matchesBelowLimitsRanges(constraints, actual, inKey);
        } else {
            String outKey = field + "_out";
            if (constraints.containsKey(outKey)) {
                boolean excluded = matchesBelowLimitsRanges(constraints, actual, outKey);
                match = !excluded;
            }
        }
        return match;
    }

    // entries are ranges "a-b" or upper limits; an unparsable entry counts as a match
    private static boolean matchesBelowLimitsRanges(Map<String, String> constraints, int actual, String key) {
        // Example "0-59,3600" with actual 120: the range fails, then 120 < 3600 matches. Entries
        // are not trimmed before parsing.
        String raw = constraints.get(key);
        String[] parts = raw.split(",");
        for (String part : parts) {
            if (part.contains("-")) {
                String[] bounds = part.split("-");
                try {
                    int lower = Integer.parseInt(bounds[0]);
                    int upper = Integer.parseInt(bounds[1]);
                    if (lower <= actual && upper >= actual) {
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
            } else {
                try {
                    int limit = Integer.parseInt(part);
                    if (actual < limit) {
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
            }
        }
        return false;
    }

    // entries are ranges "a-b" or exact values; an unparsable entry counts as a match
    private static boolean matchesWithinRanges(Map<String, String> constraints, int actual, String key) {
        // Example "1-5,8": an actual of 8 matches the exact entry, 3 matches the range, and 6
        // matches nothing, giving false.
        String raw = constraints.get(key);
        String[] parts = raw.split(",");
        for (String part : parts) {
            if (part.contains("-")) {
                String[] bounds = part.split("-");
                try {
                    int lower = Integer.parseInt(bounds[0]);
                    int upper = Integer.parseInt(bounds[1]);
                    if (actual >= lower && actual <= upper) {
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
            } else {
                try {
                    int limit = Integer.parseInt(part);
                    if (actual == limit) {
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean matchesAndGroupInOut(Map<String, String> constraints, String field) {
        // Only the package check uses this. _in takes precedence over _out, and absent keys pass.
        boolean match = true;
        String inKey = field + "_in";
        if (constraints.containsKey(inKey)) {
            if (!TextUtils.isEmpty(constraints.get(inKey))) {
                match = matchesAndGroup(constraints, inKey);
            }
        } else {
            String outKey = field + "_out";
            if (constraints.containsKey(outKey)) {
                if (!TextUtils.isEmpty(constraints.get(outKey))) {
                    boolean excluded = matchesAndGroup(constraints, outKey);
                    match = !excluded;
                }
            }
        }
        return match;
    }

    private static boolean matchesInOutValue(Map<String, String> constraints, String field, String actual) {
        boolean match = true;
        String inKey = field + "_in";
        if (constraints.containsKey(inKey)) {
            // With an empty actual, an _in rule fails for every field except "ip", which passes.
            if (TextUtils.isEmpty(actual)) {
                match = "ip".equals(field);
            } else {
                if (!TextUtils.isEmpty(constraints.get(inKey))) {
                    match = matchesCommaValues(constraints, actual, inKey);
                }
            }
        } else {
            String outKey = field + "_out";
            if (constraints.containsKey(outKey)) {
                // An empty actual always passes an _out rule.
                if (!TextUtils.isEmpty(actual)) {
                    if (!TextUtils.isEmpty(constraints.get(outKey))) {
                        boolean excluded = matchesCommaValues(constraints, actual, outKey);
                        match = !excluded;
                    }
                }
            }
        }
        return match;
    }

    // a comma-separated entry matches when all of its "&"-joined parts are present
    private static boolean matchesAndGroup(Map<String, String> constraints, String key) {
        // Only the rule text is lowercased; Config.extraHosts is used as stored, so an entry there
        // in capitals cannot match a lowercased part.
        String[] values = constraints.get(key).toLowerCase().split(",");
        // The rule "a&b,c" passes when both a and b are contained in Config.extraHosts, or
        // when c is. Rule text is lowercased first.
        for (String csv : values) {
            String[] parts = csv.split("\\&");
            boolean all = false;
            for (String part : parts) {
                if (Config.extraHosts.contains(part)) {
                    all = true;
                } else {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesCommaValues(Map<String, String> constraints, String actual, String key) {
        // Both sides are lowercased, and the actual value is itself split on commas. A match is
        // any target that contains any listed value as a substring, so the rule "abc" matches the
        // actual "xabcx,def".
        String search = constraints.get(key).toLowerCase();
        String needle = actual.toLowerCase();
        String[] values = search.split(",");
        String[] targets = needle.split(",");
        for (String value : values) {
            for (String target : targets) {
                if (TextUtils.isEmpty(target)) continue;
                if (target.contains(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean matchesInOutField(Map<String, String> constraints, String field, String actual) {
        // Exact, case-sensitive comparison: geo_in:US,CA passes for "US" but not for "us". An
        // empty actual fails _in and passes _out.
        boolean match = true;
        String inKey = field + "_in";
        if (constraints.containsKey(inKey)) {
            if (TextUtils.isEmpty(actual)) {
                match = false;
            } else {
                boolean allowed = containsCsvValue(constraints, actual, inKey);
                match = allowed;
            }
        } else {
            String outKey = field + "_out";
            if (constraints.containsKey(outKey)) {
                if (!TextUtils.isEmpty(actual)) {
                    if (containsCsvValue(constraints, actual, outKey)) {
                        match = false;
                    }
                }
            }
        }
        return match;
    }

    private static boolean containsCsvValue(Map<String, String> constraints, String actual, String key) {
        boolean match = false;
        // Entries are not trimmed, so in "a, b" the second entry is " b" with a leading space, and
        // only an actual with that space matches it.
        String[] values = constraints.get(key).split(",");
        for (String value : values) {
            if (actual.equals(value)) {
                match = true;
                break;
            }
        }
        return match;
    }

    public static boolean isCtrlEnabled(String key) {
        try {
            // Generic form of the flag lookups: among segments that contain key and pass the
            // device filters, the item with the highest positive type supplies the value, which
            // must be "1". An empty key or empty list gives false, and exceptions are logged and
            // give false.
            boolean ctrl = false;
            List<PromoItem> infos = Config.promoItems;
            if (infos != null && infos.size() != 0 && !TextUtils.isEmpty(key)) {
                String flag = null;
                int bestType = 0;
                for (PromoItem promo : infos) {
                    for (String seg : splitRules(promo.title)) {
                        Map<String, String> segParams = parseRule(seg);
                        if (segParams.containsKey(key) && passesAllFilters(segParams)
                                && promo.type > bestType) {
                            flag = segParams.get(key);
                            bestType = promo.type;
                        }
                    }
                }
                ctrl = "1".equals(flag);
            }
            return ctrl;
        } catch (Exception ex) {
            AdLogger.logError("checkCtrl error", ex);
        }
        return false;
    }

    public static boolean isCrossFiltered(String adType) {
        List<PromoItem> infos = Config.promoItems;
        if (infos != null && infos.size() != 0) {
            String flag = null;
            int bestType = 0;
            for (PromoItem promo : infos) {
                // Items with an empty title are skipped before splitting. A segment must also
                // accept adType, and the winning cross_filter value must be "1".
                if (TextUtils.isEmpty(promo.title)) continue;
                for (String seg : splitRules(promo.title)) {
                    Map<String, String> segParams = parseRule(seg);
                    if (segParams.containsKey("cross_filter")
                            && passesAllFilters(segParams)
                            && matchesAdType(segParams, adType)
                            && promo.type > bestType) {
                        flag = segParams.get("cross_filter");
                        bestType = promo.type;
                    }
                }
            }
            return "1".equals(flag);
        }
        return false;
    }

    public static boolean isIconTemplate() {
        List<PromoItem> info = Config.promoItems;
        if (info != null && info.size() != 0) {
            String flag = null;
            int bestType = 0;
            for (PromoItem promo : info) {
                for (String seg : splitRules(promo.title)) {
                    Map<String, String> segParams = parseRule(seg);
                    // The key is checked before the filters run, so segments without icon_template
                    // cost no filter evaluation.
                    if (segParams.containsKey("icon_template")) {
                        if (passesAllFilters(segParams) && promo.type > bestType) {
                            flag = segParams.get("icon_template");
                            bestType = promo.type;
                        }
                    }
                }
            }
            return "1".equals(flag);
        }
        return false;
    }

    public static boolean isGiftTemplate() {
        List<PromoItem> info = Config.promoItems;
        if (info != null && info.size() != 0) {
            String flag = null;
            int bestType = 0;
            for (PromoItem promo : info) {
                for (String seg : splitRules(promo.title)) {
                    Map<String, String> segParams = parseRule(seg);
                    // Same selection as isIconTemplate, but for gift_template.
                    if (segParams.containsKey("gift_template")) {
                        if (passesAllFilters(segParams) && promo.type > bestType) {
                            flag = segParams.get("gift_template");
                            bestType = promo.type;
                        }
                    }
                }
            }
            return "1".equals(flag);
        }
        return false;
    }

    // stored as "versionCode&&seconds"; reset when the version code changes
    public static long getLastVersionTime() {
        String last = AppBootstrap.prefs.getString("last_version_time");
        int vcode = AppSettings.getVersionCode();
        long time = System.currentTimeMillis() / 1000;
        // The first call stores the current version code with the current time and returns that
        // time.
        if (TextUtils.isEmpty(last)) {
            AppBootstrap.prefs.putString("last_version_time", vcode + "&&" + time);
        } else {
            String[] arr = last.split("&&");
            // A stored value that does not have exactly two parts returns the current time and is
            // left untouched. A non-numeric part makes parseInt or parseLong throw.
            if (arr != null && arr.length == 2) {
                // For the same version code, the stored time is returned; after a version change,
                // the clock restarts from now.
                if (vcode == Integer.parseInt(arr[0])) {
                    time = Long.parseLong(arr[1]);
                } else {
                    AppBootstrap.prefs.putString("last_version_time", vcode + "&&" + time);
                }
            }
        }
        return time;
    }

    public static PromoItem selectRuleForPage(List<PromoItem> infos, String page) {
        PromoItem best = null;
        try {
            List<PromoItem> candidates = new ArrayList<>();
            // Without a page, an item qualifies when its title is empty or no segment has a
            // non-empty page_in; page_out is not considered here.
            if (TextUtils.isEmpty(page)) {
                for (PromoItem promo : infos) {
                    String rules = promo.title;
                    if (TextUtils.isEmpty(rules)) {
                        candidates.add(promo);
                        continue;
                    }
                    boolean all = true;
                    for (String seg : splitRules(rules)) {
                        Map<String, String> segParams = parseRule(seg);

                        boolean hasNoPage = true;
                        if (segParams.containsKey("page_in")) {
                            if (!TextUtils.isEmpty(segParams.get("page_in"))) {
                                hasNoPage = false;
                            }
                        }
                        if (!hasNoPage) {
                            all = false;
                        }
                    }
                    if (all) {
                        candidates.add(promo);
                    }
                }
            } else {
                for (PromoItem promo : infos) {
                    String rules = promo.title;
                    if (TextUtils.isEmpty(rules)) {
                        candidates.add(promo);
                        continue;
                    }
                    // Segments are scanned in order. A page_in listing the page sets any and ends
                    // the scan. A page_out that lists the page clears any and ends the scan, so a
                    // later segment cannot undo that exclusion. For page "home",
                    // "page_out:home||page_in:home" is therefore excluded.
                    boolean any = false;
                    List<String> segs = splitRules(rules);
                    for (String seg : segs) {
                        Map<String, String> segParams = parseRule(seg);

                        if (segParams.containsKey("page_in")
                                && !TextUtils.isEmpty(segParams.get("page_in"))) {
                            String[] arr = segParams.get("page_in").split(",");
                            for (String ap : arr) {
                                if (page.equals(ap)) {
                                    any = true;
                                }
                            }
                            if (any) {
                                break;
                            }
                        }

                        if (segParams.containsKey("page_out")
                                && !TextUtils.isEmpty(segParams.get("page_out"))) {
                            String[] arr = segParams.get("page_out").split(",");
                            any = true;
                            for (String ap : arr) {
                                if (page.equals(ap)) {
                                    any = false;
                                }
                            }
                            if (!any) {
                                break;
                            }
                        }
                    }
                    if (any) {
                        candidates.add(promo);
                    }

                    // Items with no non-empty page_in or page_out qualify for every page. Such
                    // items never set any, so each one is added only once.
                    boolean hasNoPage = true;
                    for (String seg : segs) {
                        Map<String, String> segParams = parseRule(seg);

                        if (segParams.containsKey("page_in")
                                && !TextUtils.isEmpty(segParams.get("page_in"))) {
                            hasNoPage = false;
                        }
                        if (segParams.containsKey("page_out")
                                && !TextUtils.isEmpty(segParams.get("page_out"))) {
                            hasNoPage = false;
                        }
                    }
                    if (hasNoPage) {
                        candidates.add(promo);
                    }

                }
            }

            if (candidates.size() == 0) {
                return null;
            }

            // Picks the highest type and keeps the earliest on ties. Unlike the other selectors,
            // the first candidate is chosen even when its type is zero or below.
            int best_type = 0;
            int best_i = 0;
            for (int i = 0; i < candidates.size(); ++i) {
                PromoItem promo = candidates.get(i);
                if (i == 0) {
                    best_type = promo.type;
                    best_i = i;
                } else {
                    if (promo.type > best_type) {
                        best_type = promo.type;
                        best_i = i;
                    }
                }
            }

            return candidates.get(best_i);
        } catch (Exception ex) {
            // Any exception, for example from a null list, is printed and yields null.
            ex.printStackTrace();
            return best;
        }
    }

}
