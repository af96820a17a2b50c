package com.dorvalia.one.adboost;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dorvalia.one.adboost.model.SelfAdData;

import app.task.AdFlags;
import app.task.AdLogger;
import app.task.AdStatsReporter;
import app.task.AdType;
import app.task.AppBootstrap;
import app.task.AppSettings;
import app.task.Config;
import app.task.ImageLoader;
import app.task.JsonHelper;

/**
 * The push ad. Its config is the cached config's cfg "push" (LastAppDataLoader hands it in): the
 * self ad to push, as SelfAdData JSON.
 */
public final class PushAd {
    private static final PushAd instance = new PushAd();
    public String config = "";

    public static PushAd getInstance() {
        return instance;
    }

    public void setConfig(String config) {
        this.config = config;
        SelfAdData adData = TextUtils.isEmpty(config) ? null : JsonHelper.fromJson(config, SelfAdData.class);
        if (adData != null && !TextUtils.isEmpty(adData.icon)) {
            ImageLoader.getInstance().load(Config.buildImageUrl(Config.serverDomain, adData.icon));
        }
    }

    /**
     * Posts the push config's ad as a notification, unless its app is installed or one was posted
     * less than Config.pushInterval seconds ago. A tap broadcasts START_REFERRER with the ad to
     * this app, where AdBroadcastHandler opens it.
     */
    public static void showPush(Context context) {
        try {
            String config = instance.config;
            SelfAdData adData = TextUtils.isEmpty(config) ? null : JsonHelper.fromJson(config, SelfAdData.class);
            if (adData == null || TextUtils.isEmpty(adData.pkgname) || AppSettings.isAppInstalled(adData.pkgname)) {
                return;
            }
            long now = System.currentTimeMillis() / 1000;
            if (now - AppBootstrap.prefs.getLong("last_push_time") < Config.pushInterval) {
                return;
            }
            AppBootstrap.prefs.putLong("last_push_time", now);
            Intent intent = new Intent("com.android.app.START_REFERRER");
            intent.setPackage(context.getPackageName());
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("selfAdData", config);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setLargeIcon(ImageLoader.getInstance().getBitmap(Config.buildImageUrl(Config.serverDomain, adData.icon)))
                    .setContentTitle(adData.title)
                    .setContentText(adData.sdesc)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(adData.pkgname.hashCode(), builder.build());
            AdLogger.log(AdType.adboostType, AdType.pushType, null, "show==>" + adData.pkgname);
            if (AdFlags.logEnabled) {
                AdStatsReporter.trackEvent(AdType.pushType, adData.icon, AdStatsReporter.showAction, null, adData.pkgname);
            }
        } catch (Exception e) {
            AdLogger.logError("showPush error", e);
        }
    }
}
