package app.task;

import com.dorvalia.one.adboost.model.SelfAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The self ads of the config (SelfAgent.initData hands them in, one for each format an ad shows
 * in, adtype) and the choice among them: an ad of the format shows unless the config's rules
 * control the format on the page, its app is already installed, or (offers) its task is done.
 */
public class AdDataLoader {
    private static List<SelfAdData> ads = new ArrayList<SelfAdData>();

    public static void setAds(List<SelfAdData> list) {
        ads = list == null ? new ArrayList<SelfAdData>() : list;
    }

    /** Every ad the format may show on the page. */
    public static List<SelfAdData> loadAds(String type, String page) {
        List<SelfAdData> list = new ArrayList<SelfAdData>();
        if (page != null && FamilyPolicy.isPageControlled(type, page, null)) {
            return list;
        }
        for (SelfAdData ad : ads) {
            if (type.equals(ad.adtype) && !AppSettings.isAppInstalled(ad.pkgname)
                    && !(AdType.offerType.equals(type) && TaskDataStore.hasCompletedTask(ad))) {
                list.add(ad);
            }
        }
        return list;
    }

    /** One of them at random, or null. */
    public static SelfAdData loadAdData(String type, String page) {
        List<SelfAdData> list = loadAds(type, page);
        return list.isEmpty() ? null : list.get(new Random().nextInt(list.size()));
    }

    public static SelfAdData getAdData(String type, String page) {
        return loadAdData(type, page);
    }

    public static boolean hasAdData(String type, String page) {
        return !loadAds(type, page).isEmpty();
    }

    /** The offers of a task type: 0 all, 1 install tasks, 2 follow tasks. */
    public static List<SelfAdData> loadOffers(int taskType) {
        List<SelfAdData> list = new ArrayList<SelfAdData>();
        for (SelfAdData ad : loadAds(AdType.offerType, null)) {
            if (taskType == 0 || (taskType == 1 ? AdType.installType : AdType.followType).equals(ad.tasktype)) {
                list.add(ad);
            }
        }
        return list;
    }

    public static List<SelfAdData> getOffers(int taskType) {
        return loadOffers(taskType);
    }

    /** The config's first ad, whatever format (the one-shot test interstitial). */
    public static SelfAdData loadTestAdData() {
        return ads.isEmpty() ? null : ads.get(0);
    }
}
