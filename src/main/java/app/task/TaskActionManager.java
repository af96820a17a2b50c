/*
 * Launches whatever a task asks for: an app by package name, a URI inside a given app, a package's
 * launcher activity with a URI, the in-app WebActivity, or a browser. openBrowser tries the listed
 * browser packages in order and opens the URI in the first one that is installed. If none is
 * installed, or anything throws, it falls back to openSystemBrowser, which targets the default
 * browser's launcher activity. The web-view and browser methods return the package that was used,
 * or an empty string when nothing was opened, and record a statistics event after a launch.
 */
package app.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.dorvalia.one.task.ui.WebActivity;

import java.util.List;

public class TaskActionManager {

    private String tag = "TaskActionManager";

    //打开app
    public void openApp(Context context, String appPackageName) {
        AdLogger.log(tag + " Open app pkgName:" + appPackageName);
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(appPackageName);
        context.startActivity(intent);
    }

    //打开直接跳转的app
    public void openAppWithUri(Context context, Uri uri, String pkgName) {
        AdLogger.log(tag + " Open app pkgName:" + pkgName + " uri:" + uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setPackage limits resolution to that one package, so no app chooser is shown.
        intent.setPackage(pkgName);
        // NEW_TASK lets a context that is not an activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //跳转具有LAUNCHER的activity
    public void openLaunchableApp(Context context, Uri uri, String pkgname) throws PackageManager.NameNotFoundException {
        AdLogger.log(tag + " Open app pkgName:" + pkgname + " uri:" + uri);
        PackageManager pm = context.getPackageManager();
        // For a package that is not installed this throws NameNotFoundException to the caller.
        // openSystemBrowser catches it and returns "".
        PackageInfo pkgInf = pm.getPackageInfo(pkgname, 0);

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(pkgInf.packageName);

        List<ResolveInfo> resolveinfos = pm.queryIntentActivities(intent, 0);
        // With no launcher activity the method returns quietly, and openSystemBrowser still
        // reports the package and tracks the open.
        if (resolveinfos == null || resolveinfos.size() <= 0) {
            return;
        }
        for (ResolveInfo resolveinfo : resolveinfos) {
            if(resolveinfo == null){
                continue;
            }
            // Only the first non-null match is used. It is started explicitly by component with
            // ACTION_VIEW and the URI.
            String packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = new ComponentName(packageName, className);
            i.setComponent(cn);
            context.startActivity(i);
            break;
        }
    }

    //应用内webview打开
    public String openWebView(Context context, String url, TaskBean taskBean) {
        String result = "";
        // An empty url starts nothing and returns "".
        if (!TextUtils.isEmpty(url)) {
            AdLogger.logWarn(tag + " Open webView link:" + url);
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("ad_url", url);
            intent.putExtra("id", taskBean.getId());
            intent.putExtra("adTypeKey", WebActivity.adType);
            intent.putExtra("singleTaskType", taskBean.getTaskContentBean().getTasktype());
            context.startActivity(intent);
            // The app's own package is reported as the one that handled the link.
            result = context.getPackageName();
            TaskStatistics.trackOpenWebUrl(taskBean);
        }
        return result;
    }

    //任务包名打开浏览器
    public String openBrowser(Context context, TaskBean taskBean, Uri uri, String packs){
        String browser = "";
        boolean isBrowser = false;
        try {
            // The order of the package list sets the priority among browsers.
            List<String> browsers = AppUtils.splitList(packs);

            if (browsers != null && browsers.size() > 0) {
                for (String b : browsers) {
                    if (AppUtils.isAppInstalled(context, b)) {
                        browser = b;
                        isBrowser = true;
                        AdLogger.log(tag + " Open browser " + browser);
                        openAppWithUri(context, uri, browser);
                        TaskStatistics.trackOpenBrowser(taskBean);
                        break;
                    }
                }
            }
            if(!isBrowser){
                browser = openSystemBrowser(context, taskBean, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
            browser = openSystemBrowser(context, taskBean, uri);
        }
        return browser;
    }

    //默认浏览器打开
    private String openSystemBrowser(Context context, TaskBean taskBean, Uri uri) {
        String pack = "";
        try {
            pack = AppUtils.getDefaultBrowserPackage(context);
            AdLogger.log(tag + " Open system browser " + pack);
            openLaunchableApp(context, uri, pack);
        } catch (Exception e) {
            // If opening fails, "" is returned and no statistics are recorded.
            pack = "";
            e.printStackTrace();
            return pack;
        }
        // A tracking failure does not change the returned package.
        try {
            TaskStatistics.trackOpenSystemBrowser(taskBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pack;
    }

}
