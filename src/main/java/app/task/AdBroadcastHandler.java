/*
 * Static entry point for the broadcasts the app receives, chosen by intent action. An install
 * referrer is split into key/value pairs. A start-referrer either opens a push ad built from
 * serialized ad data or opens the WebActivity task page. A connectivity change re-runs geo, ad
 * data and push setup. A package install, removal or replacement refreshes the extra host list on
 * a new thread. Every branch runs inside one try, so any exception is logged and never reaches the
 * receiver.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.dorvalia.one.adboost.PushAd;
import com.dorvalia.one.adboost.SelfAgent;
import com.dorvalia.one.adboost.model.SelfAdData;
import com.dorvalia.one.task.ui.WebActivity;

import java.util.HashMap;
import java.util.Map;

public final class AdBroadcastHandler {
    public static void handleReceive(Context context, Intent intent){
        try {
            if(intent != null) {
                String action = intent.getAction();
                // Runs only when the action string matches exactly; a null action matches no
                // branch and the call does nothing.
                if ("com.android.vending.INSTALL_REFERRER".equals(action)) {
                    parseReferrer(intent, context);
                }
                else if ("com.android.app.START_REFERRER".equals(action)) {

                    // A non-empty "packageName" extra takes priority over "packageNameKey". Either
                    // one must equal this app's own package name, otherwise nothing is opened.
                    if (!TextUtils.isEmpty(intent.getStringExtra("packageName"))) {
                        String packageName = intent.getStringExtra("packageName");

                        if (context.getPackageName().equals(packageName)) {
                            // The ad arrives as a JSON string in "selfAdData". AdClickHandler
                            // turns it into the intent to launch, and a null intent means nothing
                            // is opened.
                            SelfAdData adData = JsonHelper.fromJson(intent.getStringExtra("selfAdData"), SelfAdData.class);
                            Intent intent2 = AdClickHandler.buildIntent(context, adData);
                            if (intent2 != null) {
                                openPushAd(context, intent2, adData);
                            }
                        }

                    }
                    else if (context.getPackageName().equals(intent.getStringExtra("packageNameKey"))) {
                        // A task notification's tap (NotificationHelper): the task's detail page.
                        Intent taskIntent = new Intent(context, WebActivity.class);
                        // The context here may not be an Activity, and Android requires
                        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                        taskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        taskIntent.putExtra("taskPushKey", true);
                        taskIntent.putExtra("id", intent.getStringExtra("id"));
                        taskIntent.putExtra("adTypeKey", intent.getStringExtra("adTypeKey"));
                        context.startActivity(taskIntent);
                    }

                }
                else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    // These calls run on every connectivity broadcast, including ones where the
                    // network is lost.
                    GeoUpdater.initialize();
                    SelfAgent.initData(null);
                    PushAd.showPush(context);
                }
                else if(Intent.ACTION_PACKAGE_ADDED.equals(action)
                        || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                        || Intent.ACTION_PACKAGE_REPLACED.equals(action)){
                    // Any of the three package events triggers a full reload rather than an
                    // incremental update.
                    refreshAppList();
                }
            }
        }
        catch (Exception ex) {
            AdLogger.logError("onReceive error", ex);
        }
    }

    private static void refreshAppList(){
        // A new thread is started per broadcast, so quick successive package events can run
        // several refreshes at the same time on the shared host list.
        new Thread(
                new AppListRefresher()
        ).start();
    }

    /**
     * Index 0 is utm_source and index 3 is utm_content, the positions parseReferrer reads.
     */
    public static final String[] utmKeys = new String[]{
            "utm_source",
            "utm_medium",
            "utm_term",
            "utm_content",
            "utm_campaign"
    };
    private static void parseReferrer(Intent intent, Context context){
        String id = intent.getStringExtra("id");
        String referrer = intent.getStringExtra("referrer");

        // A null "referrer" extra makes split throw a NullPointerException, which the catch in
        // handleReceive logs.
        String[] params = referrer.split("&");
        Map<String, String> valueMap = new HashMap<>();
        for(String pair: params){
            // Only pairs with exactly one "=" are kept. For "utm_source=a&flag&utm_term=x=y", only
            // utm_source=a is stored. "flag" has one part, and "utm_term=x=y" has three parts.
            // "key=" also drops, because split discards the trailing empty string and leaves one
            // part.
            String[] keyValues = pair.split("=");
            if(keyValues.length==2){
                // A repeated key keeps its last value.
                valueMap.put(keyValues[0], keyValues[1]);
            }
        }

        String source = valueMap.get(utmKeys[0]);
        String content = valueMap.get(utmKeys[3]);

    }

    private static void openPushAd(Context context, Intent intent, SelfAdData adData) {
        try {
            // The log line runs before startActivity, so a click is logged even if the launch then
            // fails.
            AdLogger.log(AdType.adboostType,AdType.pushType, adData.page, "click==>" + adData.pkgname);
            if(AdFlags.logEnabled)
                AdStatsReporter.trackEvent(AdType.pushType, adData.res, AdStatsReporter.clickAction, null, adData.pkgname);

            // A launch failure is caught here and logged, and it never reaches handleReceive's
            // catch.
            context.startActivity(intent);
        }
        catch (Exception ex) {
            AdLogger.logError(ex);
        }
    }
}
