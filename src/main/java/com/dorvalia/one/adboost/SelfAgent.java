package com.dorvalia.one.adboost;

import android.content.Context;
import android.text.TextUtils;

import com.dorvalia.one.TaskActiveListener;
import com.dorvalia.one.adboost.model.SelfAdData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.task.AdDataLoader;
import app.task.AdFlags;
import app.task.AdLogger;
import app.task.AppBootstrap;
import app.task.Config;
import app.task.HttpCallback;
import app.task.HttpHelper;
import app.task.HttpRequest;
import app.task.HttpResponse;
import app.task.ImageLoader;
import app.task.JsonHelper;
import app.task.OfferAd;
import app.task.SettingsProvider;
import app.task.TaskDataStore;

/**
 * The self-ad ("adboost") layer's start. Its data is the "adboost" block of the config the SDK
 * last loaded: "ads" (the SDK's own apps, SelfAdData), "settings" (SettingsProvider), "template"
 * (the folder on the image server of the more and offer walls' pages), "delay" (seconds after
 * the first start without self ads), "log" (1: report shows and clicks), and the offers' "coin"
 * name, "exchange" rate and "show_coins" switch.
 */
public class SelfAgent {
    /** Told of the coins that finished offers earn. */
    public static TaskActiveListener activeListener;
    private static int delaySeconds;

    /**
     * Takes the self ads and settings, fetches the walls' pages and the ads' icons, and settles the
     * rewards of the offers done since. Runs on every config load and network change.
     */
    public static void initData(Context context) {
        try {
            String json = AppBootstrap.prefs.getString("last_app_data");
            JSONObject adboost = TextUtils.isEmpty(json) ? null : new JSONObject(json).optJSONObject("adboost");
            List<SelfAdData> ads = new ArrayList<SelfAdData>();
            if (adboost != null) {
                delaySeconds = adboost.optInt("delay");
                AdFlags.logEnabled = adboost.optInt("log") == 1;
                AdFlags.appKey = adboost.optString("coin");
                AdFlags.scale = (float) adboost.optDouble("exchange", 1);
                AdFlags.crashReportEnabled = adboost.optInt("show_coins", 1) == 1;
                JSONObject settings = adboost.optJSONObject("settings");
                SettingsProvider.load(settings == null ? null : settings.toString());
                JSONArray array = adboost.optJSONArray("ads");
                for (int i = 0; array != null && i < array.length(); i++) {
                    // One copy of the ad for each format it shows in, marked with that format.
                    String item = array.optJSONObject(i).toString();
                    SelfAdData data = JsonHelper.fromJson(item, SelfAdData.class);
                    for (int n = 0; data != null && data.adtypes != null && n < data.adtypes.size(); n++) {
                        SelfAdData ad = JsonHelper.fromJson(item, SelfAdData.class);
                        ad.adtype = data.adtypes.get(n);
                        if (TextUtils.isEmpty(ad.iconurl) && !TextUtils.isEmpty(ad.icon)) {
                            ad.iconurl = Config.buildImageUrl(Config.serverDomain, ad.icon);
                        }
                        ads.add(ad);
                    }
                    if (data != null && !TextUtils.isEmpty(data.icon)) {
                        ImageLoader.getInstance().load(Config.buildImageUrl(Config.serverDomain, data.icon));
                    }
                }
                loadTemplates(adboost.optString("template"));
            }
            AdDataLoader.setAds(ads);
            AdLogger.info("self ads: " + ads.size() + " in all formats");
            TaskDataStore.loadTaskData();
            TaskDataStore.settleRewards(null);
        } catch (Exception e) {
            AdLogger.logError("self ad init error", e);
        }
    }

    /**
     * The walls' pages go to a folder of the SDK's storage, which AdFlags.channel then names.
     */
    private static void loadTemplates(String template) {
        if (TextUtils.isEmpty(template) || Config.storagePath == null) {
            return;
        }
        File dir = new File(Config.storagePath, template);
        if (dir.isDirectory() || dir.mkdirs()) {
            AdFlags.channel = dir.getPath();
        }
        for (String name : new String[] {"morewall.htm", "offerwall.htm", "taskdetail.htm"}) {
            final File file = new File(dir, name);
            HttpHelper.get(Config.buildImageUrl(Config.serverDomain, template + "/" + name), new HttpCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        out.write(response.body);
                        out.close();
                    } catch (Exception e) {
                        AdLogger.logError("template save error", e);
                    }
                }

                @Override
                public void onFailure(HttpRequest request, IOException e) {
                    AdLogger.logError("template load error", e);
                }
            });
        }
    }

    /**
     * True on the first start until the config's delay has passed since it began.
     */
    public static boolean isDelay() {
        return AppBootstrap.prefs.isEnabled() && System.currentTimeMillis() - Config.lastStartTime < delaySeconds * 1000L;
    }

    public static boolean hasOffer() {
        return OfferAd.hasOffer(0);
    }
}
