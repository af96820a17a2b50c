package com.fennora.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fennora.sdk.model.CtitConfig;
import com.fennora.sdk.net.HttpClient;
import com.fennora.sdk.sen.DisplayUtil;
import com.fennora.sdk.sen.PayloadEncoder;
import com.fennora.sdk.sen.SdkCore;
import com.fennora.sdk.task.TaskExecutor;
import com.fennora.sdk.utils.SenLogger;
import com.fennora.websdk.task.WebThreadPool;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 监听应用安装卸载
 */
public class AppInstallReceiver extends BroadcastReceiver {
    //监听应用安装广播
    //监听广播的action值
    private final String packageAddedAction = Intent.ACTION_PACKAGE_ADDED;
    //监听应用卸载广播
    private final String packageRemovedAction = Intent.ACTION_PACKAGE_REMOVED;

    public AppInstallReceiver() {

    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }

        if (context == null) {
            return;
        }

        try {
            // The work runs on WebThreadPool instead of the broadcast thread, so package lookups
            // and the HTTP call do not block onReceive.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    String packageName = null;
                    try {
                        // Data is a "package:<name>" URI. The name is taken as the part after the
                        // first colon.
                        packageName = intent.getDataString();
                        if (TextUtils.isEmpty(packageName)) {
                            return;
                        }

                        // indexOf returns -1 with no colon, so index is 0 and this check never
                        // rejects. A string without a colon makes split(":")[1] throw, the
                        // exception is caught, and packageName keeps the full data string.
                        int index = packageName.indexOf(":") + 1;
                        if(packageName.length() < index){
                            return;
                        }
                        packageName = packageName.split(":")[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (packageName == null || TextUtils.isEmpty(packageName)) {
                        return;
                    }

                    // Changes to the host app's own package are ignored.
                    if (packageName.equals(context.getPackageName())) {
                        return ;
                    }

                    String action = intent.getAction();
                    if (packageAddedAction.equals(action)) {
                        // The report is sent only when a CtitConfig exists and is open.
                        // PackageAddedHandler runs either way.
                        if (SdkCore.getInstance().getCtitSettings().getCtitConfig()!=null) {
                            CtitConfig ctitConfig = SdkCore.getInstance().getCtitSettings().getCtitConfig();
                            SenLogger.d("ctit", "isMttiCtitIsOpen = " + ctitConfig.isCtitOpen());
                            if (ctitConfig.isCtitOpen()) {
                                reportInstalledApp(context, ctitConfig, packageName);
                            }
                        }

                        new PackageAddedHandler().handle(context, packageName);
                    }

                    if (packageRemovedAction.equals(action)) {
                        new PackageRemovedHandler().handle(context, packageName);
                    }
                }
            };
            // Any failure to schedule the task is swallowed, so the broadcast is silently dropped.
            WebThreadPool.getExecutor().execute(runnable);
        } catch (Exception e) {
        }

    }

    /**
     * Builds one report for the newly added package and posts it on TaskExecutor. JSON or encoding
     * failures are only printed, so nothing is sent in that case.
     */
    private void reportInstalledApp(final Context context, final CtitConfig ctitConfig, String packageName) {
        if (context == null) {
            return;
        }
        try {
            // Fields below are put into the object returned by getBaseParams; whether that object
            // is shared with other callers depends on SdkConfig.
            JSONObject paramsJsonObj = SdkConfig.getInstance().getBaseParams();
            paramsJsonObj.put("gaid", SdkConfig.getInstance().getString("gaid"));
            paramsJsonObj.put("ua", "" + DisplayUtil.getUserAgent(context));
            paramsJsonObj.put("token", ctitConfig.getToken());
            paramsJsonObj.put("sdk_version", "1.1.7.7");
            paramsJsonObj.put("c_ts", System.currentTimeMillis());

            JSONArray apps = new JSONArray();
            JSONObject temp = new JSONObject();
            temp.put("pkg", packageName);
            // Label and version fall back to "unknown" and "" when the package cannot be found, so
            // the report is still sent.
            temp.put("title", getAppLabel(context, packageName));
            temp.put("version", getAppVersion(context, packageName));
            // session_id is added only when non-empty, and created_id only when positive, so the
            // server must accept reports without them.
            if (!TextUtils.isEmpty(SdkCore.getInstance().sessionId)){
                temp.put("session_id",SdkCore.getInstance().sessionId);
            }
            if(SdkCore.getInstance().createdId > 0){
                temp.put("created_id",SdkCore.getInstance().createdId);
            }
            apps.put(temp);
            paramsJsonObj.put("apps", apps);

            SenLogger.d("ctit", "CTITUrl = " + ctitConfig.getCtitUrl() + "  paramsJsonObj = " + paramsJsonObj.toString());
            // The payload is encoded here on the calling thread, and only the network post is
            // deferred.
            final String encoded = PayloadEncoder.encode(paramsJsonObj.toString());
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A failed post is only printed. There is no retry, so this install report
                        // is lost.
                        String responsStrn = HttpClient.post(ctitConfig.getCtitUrl(), encoded, null);
                        SenLogger.d("ctit", "responsStrn = " + responsStrn);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the versionName of an installed package, or "" if it is not found.
     */
    public String getAppVersion(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns the label of an installed package, or "unknown" if it is not found.
     */
    public String getAppLabel(Context context, String packageName) {
        PackageManager pm = null;
        ApplicationInfo applicationInfo = null;
        try {
            pm = context.getPackageManager();
            applicationInfo = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return (String) ((applicationInfo != null) ? pm.getApplicationLabel(applicationInfo) : "unknown");
    }

}
