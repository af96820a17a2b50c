package com.dorvalia.one.ads.model;

import java.util.ArrayList;
import java.util.List;

import app.task.AdAdapterRegistry;
import app.task.AdConfigManager;
import app.task.AdSettings3;
import app.task.SdkVersionChecker;

/**
 * A loaded native ad handed to a game that draws native ads itself (custom mode).
 */
public class CustomAdData extends AdBase {

    /**
     * Up to count loaded native ads for the page, heaviest network first; empty unless custom
     * mode is on.
     */
    public static List<CustomAdData> getNativeData(String page, int count) {
        List<CustomAdData> list = new ArrayList<CustomAdData>();
        if (!AdSettings3.customEnabled) {
            return list;
        }
        for (AdBase ad : AdConfigManager.getInstance().getSortedAds("native", page)) {
            if (list.size() >= count) {
                break;
            }
            SdkVersionChecker adapter = AdAdapterRegistry.getAdapter("native", ad.name);
            if (adapter != null && AdAdapterRegistry.isReady(adapter)) {
                CustomAdData data = new CustomAdData();
                data.name = ad.name;
                data.type = ad.type;
                data.adId = ad.adId;
                data.page = page;
                data.weight = ad.weight;
                list.add(data);
            }
        }
        return list;
    }
}
