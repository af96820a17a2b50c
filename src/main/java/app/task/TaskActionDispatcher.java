/*
 * Turns a tap on a task into an action. executeTask checks that the task has content and a type,
 * persists it as RUNNING through TaskPool, may show the current branch's rule with a localized
 * experience-time message, tracks the start and dispatches to one handler per task type. Each
 * handler tries the most direct route first, such as an installed app opened with a URI, a web
 * view or a store app, and falls back to openInBrowser, which is also where most caught exceptions
 * lead. URIs pass through resolveUrl for placeholder substitution, and most successful launches
 * end in markTaskStarted, which stamps the start time, persists the bean and starts
 * TaskCheckService.
 */
package app.task;

import com.common.utils.LocalUtils;


import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dorvalia.one.task.service.TaskCheckService;
import com.dorvalia.one.task.ui.TaskShowMsg;
import com.dorvalia.one.task.ui.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class TaskActionDispatcher
{
    /**
     * Prefix for the log lines written by the handlers.
     */
    private String tag = "TaskAction";

    /**
     * @描述:任务 点击和进行
     */
    public void executeTask(Activity activity, TaskBean taskBean)
    {
        // A missing content bean or an empty task type ends the call before any state change, so
        // no start is tracked and nothing is opened.
        TaskContentBean taskContentBean = taskBean.getTaskContentBean();
        if (null == taskContentBean || TextUtils.isEmpty(taskContentBean.getTasktype())) 
        {
            return;
        }
        String taskType = taskContentBean.getTasktype();
        // 点击状态
        TaskBean.TaskState taskState = taskBean.getTaskState();
        // 更新为状态为正在进行
        if (!TaskBean.TaskState.RUNNING.equals(taskState))
        {
            // Only a task not already RUNNING is switched and persisted, so repeated taps on a
            // running task skip the TaskPool write.
            taskBean.setTaskState(TaskBean.TaskState.RUNNING);
            TaskPool.updateTaskState(taskBean);
        }
        // 弹框提示体验时间
        TaskBranchBean taskBranchBean = taskBean.getCurTaskBranch();
        // Experience time is in seconds; zero or a negative value skips the dialog entirely.
        long experienceTime = taskBranchBean.getExprienceTime();
		/*
		 * 判断是否需要体验 0:无需任何体验 秒为单位:大于0的时候
		 */
        if (experienceTime > 0) 
        {
            // Splits the seconds into days, hours, minutes and seconds by successive remainders;
            // 3725 seconds gives dd=0, hh=1, mm=2, ss=5.
            long dd = (long) (experienceTime / (24 * 60 * 60)); // 天
            long hh = (long) ((experienceTime - dd * 24 * 60 * 60) / (60 * 60)); // 小时
            long mm = (long) ((experienceTime - dd * 24 * 60 * 60 - hh * 60 * 60) / 60); // 分钟
            long ss = (long) (experienceTime - dd * 24 * 60 * 60 - hh * 60 * 60 - mm * 60); // 秒
            StringBuilder sb = new StringBuilder();
            // flag picks the largest nonzero unit (0 days, 1 hours, 2 minutes, 3 seconds) so the
            // message starts there; for 3725 seconds hh is the first nonzero unit and flag becomes
            // 1. Since experienceTime is positive, at least one unit is nonzero, so the initial 0
            // survives only when days are present.
            int flag = 0;
            if (dd != 0)
            {
                flag = 0;
            }
            else if (hh != 0)
            {
                flag = 1;
            }
            else if (mm != 0)
            {
                flag = 2;
            }
            else if (ss != 0)
            {
                flag = 3;
            }
            // This English text is the fallback used when the device language has no entry in the
            // table below or the lookup throws.
            sb.append("Please experience").append(" ").append(dd).append(" Days").append(hh).append("Hours").append(mm)
                    .append("Minutes").append(ss).append("Seconds");
            try
            {
                // The language code is lower-cased so it can match the lower-case keys of the
                // table.
                String language = LocalUtils.getLanguage().toLowerCase();
                Map<String, String> lanTexts = new HashMap<String, String>();
                // Each case fills the same ten language keys, with the duration starting at the
                // chosen unit; for 3725 seconds, flag 1 yields "Please experience 1 hours 2
                // minutes 5 seconds" under "en".
                switch (flag) 
                {
                    // Case 0 lists all four units, zeros included; 90061 seconds reads "Please
                    // experience 1 days 1 hours 1 minutes 1 seconds".
                    case 0:
                        lanTexts.put("en",
                            new StringBuilder().append("Please experience").append(" ").append(dd).append(" days ")
                                    .append(hh).append(" hours ").append(mm).append(" minutes ").append(ss).append(" seconds").toString());
                        lanTexts.put("de",
                            new StringBuilder().append("Bitte erleben Sie").append(" ").append(dd).append(" Tage ")
                                    .append(hh).append(" Stunden ").append(mm).append(" Minuten ").append(ss).append(" Sekunden").toString());
                        lanTexts.put("es",
                            new StringBuilder().append("Por favor experimente").append(" ").append(dd).append(" días ")
                                    .append(hh).append(" horas ").append(mm).append(" minutos ").append(ss).append(" segundos").toString());
                        lanTexts.put("fr",
                            new StringBuilder().append("S'il vous plaît expérience").append(" ").append(dd)
                                    .append(" jours ").append(hh).append(" heures ").append(mm).append(" minutes ")
                                    .append(ss).append(" secondes").toString());
                        lanTexts.put("in",
                            new StringBuilder().append("Silahkan pengalaman").append(" ").append(dd).append(" hari ")
                                    .append(hh).append(" jam ").append(mm).append(" menit ").append(ss).append(" detik").toString());
                        lanTexts.put("ja",
                            new StringBuilder().append("").append(dd).append("日間").append(hh).append("時間").append(mm)
                                    .append("分").append(ss).append("秒を経験してください").toString());
                        lanTexts.put("ko",
                            new StringBuilder().append("").append(dd).append(" 일 ").append(hh).append(" 시간 ")
                                    .append(mm).append(" 분 ").append(ss).append(" 초를 경험하십시오.").toString());
                        lanTexts.put("pt",
                            new StringBuilder().append("Experimente").append(" ").append(dd).append(" dias ")
                                    .append(hh).append(" horas ").append(mm).append(" minutos ").append(ss)
                                    .append(" segundos").toString());
                        lanTexts.put("ru",
                            new StringBuilder().append("Опыт работы").append(" ").append(dd).append(" дней ")
                                    .append(hh).append(" часа ").append(mm).append(" минуты ").append(ss).append(" секунды").toString());
                        lanTexts.put("zh",
                            new StringBuilder().append("请体验").append(dd).append("天").append(hh).append("小时")
                                    .append(mm).append("分").append(ss).append("秒").toString());
                        break;
                    case 1:
                        lanTexts.put("en",
                            "Please experience" + " " + hh + " hours " + mm + " minutes " + ss + " seconds");
                        lanTexts.put("de",
                            "Bitte erleben Sie" + " " + hh + " Stunden " + mm + " Minuten " + ss + " Sekunden");
                        lanTexts.put("es",
                            "Por favor experimente" + " " + hh + " horas " + mm + " minutos " + ss + " segundos");
                        lanTexts.put("fr",
                            "S'il vous plaît expérience" + " " + hh + " heures " + mm + " minutes " + ss + " secondes");
                        lanTexts.put("in",
                            "Silahkan pengalaman" + " " + hh + " jam " + mm + " menit " + ss + " detik");
                        lanTexts.put("ja", hh + "時間" + mm + "分" + ss + "秒を経験してください");
                        lanTexts.put("ko", hh + " 시간 " + mm + " 분 " + ss + " 초를 경험하십시오.");
                        lanTexts.put("pt", "Experimente" + " " + hh + " horas " + mm + " minutos " + ss + " segundos");
                        lanTexts.put("ru", "Опыт работы" + " " + hh + " часа " + mm + " минуты " + ss + " секунды");
                        lanTexts.put("zh", "请体验" + hh + "小时" + mm + "分" + ss + "秒");
                        break;
                    // Case 2 drops days and hours, so 125 seconds gives 2 minutes 5 seconds.
                    case 2:
                        lanTexts.put("en", "Please experience" + " " + mm + " minutes " + ss + " seconds");
                        lanTexts.put("de", "Bitte erleben Sie" + " " + mm + " Minuten " + ss + " Sekunden");
                        lanTexts.put("es", "Por favor experimente" + " " + mm + " minutos " + ss + " segundos");
                        lanTexts.put("fr", "S'il vous plaît expérience" + " " + mm + " minutes " + ss + " secondes");
                        lanTexts.put("in", "Silahkan pengalaman" + " " + mm + " menit " + ss + " detik");
                        lanTexts.put("ja", mm + "分" + ss + "秒を経験してください");
                        lanTexts.put("ko", mm + " 분 " + ss + " 초를 경험하십시오.");
                        lanTexts.put("pt", "Experimente" + " " + mm + " minutos " + ss + " segundos");
                        lanTexts.put("ru", "Опыт работы" + " " + mm + " минуты " + ss + " секунды");
                        lanTexts.put("zh", "请体验" + mm + "分" + ss + "秒");
                        break;
                    // Case 3 shows seconds alone, e.g. 45 seconds.
                    case 3:
                        lanTexts.put("en", "Please experience" + " " + ss + " seconds");
                        lanTexts.put("de", "Bitte erleben Sie" + " " + ss + " Sekunden");
                        lanTexts.put("es", "Por favor experimente" + " " + ss + " segundos");
                        lanTexts.put("fr", "S'il vous plaît expérience" + " " + ss + " secondes");
                        lanTexts.put("in", "Silahkan pengalaman" + " " + ss + " detik");
                        lanTexts.put("ja", ss + "秒を経験してください");
                        lanTexts.put("ko", ss + " 초를 경험하십시오.");
                        lanTexts.put("pt", "Experimente" + " " + ss + " segundos");
                        lanTexts.put("ru", "Опыт работы" + " " + ss + " секунды");
                        lanTexts.put("zh", "请体验" + ss + "秒");
                        break;
                }
                // 无对应语言时保留默认英文提示
                String localized = lanTexts.get(language);
                // The English default is replaced only when a translation exists for this
                // language.
                if (localized != null)
                {
                    sb.delete(0, sb.length());
                    sb.append(localized);
                }
            }
            catch (Exception e)
            {
                // A failure in the language lookup leaves sb holding the English default.
                e.printStackTrace();
            }
            // The duration text is captured here because sb is reused below for the full dialog
            // text.
            String experience = sb.toString();
            if (experienceTime >= 60)
            {
                long experienceMinute = experienceTime / 60;
            }
            // The dialog text is a leading space, the branch rule, a blank line and then the
            // duration sentence.
            sb.delete(0, sb.length());
            sb.append(" ").append(taskBranchBean.getRule());
            sb.append("\n\n");
            sb.append(experience);
            // The dialog is shown for every positive experience time, whatever the task type.
            new TaskShowMsg().showMsg(activity, sb.toString());
        }
        // 提交点击数据
        TaskStatistics.trackStart(activity, taskBean);
        // Dispatch runs after the start has already been tracked, so a handler that falls back or
        // fails still leaves a recorded start.
        runTaskByType(activity, taskBean, taskType);
    }

    /**
     * @描述:按任务类型执行任务
     */
    private void runTaskByType(Activity activity, TaskBean taskBean, String taskType)
    {
        // Types are matched by exact, case-sensitive comparison; an unknown type opens nothing,
        // even though executeTask has already set RUNNING and tracked the start.
        if ("app".equals(taskType))
        {
            openAppTask(activity,taskBean);
        }
        else if ("follow".equals(taskType))
        {
            followTask(activity,taskBean);
        }
        else if ("read".equals(taskType))
        {
            readTask(activity,taskBean);
        }
        else if ("share".equals(taskType))
        {
            shareTask(activity,taskBean);
        }
        else if ("shop".equals(taskType))
        {
            shopTask(activity,taskBean);
        }
        else if ("web".equals(taskType))
        {
            webTask(activity,taskBean);
        }
    }

    /**
     * @描述:关注任务
     */
    public void followTask(Context context,TaskBean taskBean)
    {
        TaskContentBean taskContentBean = taskBean.getTaskContentBean();
        String targetPkg = taskContentBean.getTarget_pkgname();
        TaskActionManager taskActionManager = new TaskActionManager();
        try
        {
            String feature = taskContentBean.getTarget_feature();
            // The key is "task_follow_last_time" plus the feature, and the value is seconds since
            // the epoch, so each feature keeps its own last follow time; it is written before any
            // launch attempt, so it is saved even when every route fails.
            AppBootstrap.prefs.put("task_follow_last_time" + feature, System.currentTimeMillis() / 1000);
            // A feature listed in TaskConfig.FeatureConfig.features whose target app is installed
            // opens the content URI in that app and returns; a listed feature without the app
            // breaks out to the checks below.
            for (int i = 0; i < TaskConfig.FeatureConfig.features.length; i++)
            {
                if (TaskConfig.FeatureConfig.features[i].equals(feature))
                {
                    if (AppUtils.isAppInstalled(context, targetPkg))
                    {
                        AdLogger.d(tag + " Open follow task type facebook by facebook");
                        openUri(context,taskBean,taskActionManager);
                        return;
                    }
                    break;
                }
            }
            // One fixed feature string launches the target package directly through openMarket and
            // records the start here, because openMarket does not call markTaskStarted itself.
            if ("wechat".equals(feature) && AppUtils.isAppInstalled(context, targetPkg))
            {
                AdLogger.d(tag + " Open follow task type weChat by weChat");
                openMarket(context,taskBean,taskActionManager);
                markTaskStarted(context,taskBean);
                return;
            }
            // Any other feature opens the resolved content URI in the installed target app;
            // without the app, the web URL goes to the browser.
            if (AppUtils.isAppInstalled(context, targetPkg))
            {
                AdLogger.d(tag + " Open follow task type target by targetPkg:" + taskContentBean.getTarget_feature());
                Uri uri = Uri.parse(resolveUrl(context,taskBean, taskContentBean.getUri(), false));
                taskActionManager.openAppWithUri(context, uri, targetPkg);
                markTaskStarted(context,taskBean);
                TaskStatistics.trackOpenTarget(taskBean);
            }
            else
            {
                AdLogger.d(tag + " Open follow task type target by browser");
                openInBrowser(context,taskBean,taskContentBean,taskActionManager);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any exception on the app routes, including a failed preference write, falls back to
            // the browser.
            openInBrowser(context,taskBean,taskContentBean,taskActionManager);
        }
    }

    /**
     * @描述:应用任务
     */
    public void openAppTask(Context context,TaskBean taskBean)
    {
        TaskContentBean taskContentBean = taskBean.getTaskContentBean();
        String targetId = taskContentBean.getTarget_id();
        TaskActionManager taskActionManager = new TaskActionManager();
        try
        {
            // The target id is checked as a package name first; if it is installed the app itself
            // is launched, and this is the only app branch here that records a start time.
            if (AppUtils.isAppInstalled(context, targetId))
            {
                AdLogger.d(tag + " Open app task type by application:" + targetId);
                taskActionManager.openApp(context, targetId);
                markTaskStarted(context,taskBean);
                TaskStatistics.trackOpenTarget(taskBean);
            }
            else
            {
                String targetPkg = taskContentBean.getTarget_pkgname();
                String target_feature = taskContentBean.getTarget_feature();
                // Otherwise target_pkgname is treated as a store app: for the fixed search feature
                // the store is just launched, otherwise the resolved content URI is opened in it.
                if (AppUtils.isAppInstalled(context, targetPkg))
                {
                    AdLogger.d(tag + " Open app task type by app store :" + taskContentBean.getTarget_feature());
                    if ("googleplay_search".equals(target_feature))
                    {
                        taskActionManager.openApp(context, targetPkg);
                    }
                    else
                    {
                        Uri uri = Uri.parse(resolveUrl(context,taskBean, taskContentBean.getUri(), false));
                        taskActionManager.openAppWithUri(context, uri, targetPkg);
                    }
                    TaskStatistics.trackOpenTarget(taskBean);
                }
                else
                {
                    // A second store package and URI act as a spare; its URI is resolved with
                    // appBase64 true, so $PKGNAME becomes the package from getAppstore rather than
                    // the target package.
                    String spareAppstore = taskContentBean.getAppstore();
                    if (AppUtils.isAppInstalled(context, spareAppstore))
                    {
                        AdLogger.d(tag + " Open app task type by spare app store :" + taskContentBean.getAppstoreName());
                        Uri uri = Uri.parse(resolveUrl(context,taskBean, taskContentBean.getAppstore_uri(), true));
                        taskActionManager.openAppWithUri(context, uri, spareAppstore);
                        TaskStatistics.trackOpenTarget(taskBean);
                    }
                    else
                    {
                        AdLogger.d(tag + " Open app task type by browser");
                        // With neither the target app nor any store installed, the task opens in
                        // the browser.
                        openInBrowser(context,taskBean,taskContentBean,taskActionManager);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any exception on the app or store routes falls back to the browser.
            openInBrowser(context,taskBean,taskContentBean,taskActionManager);
        }
    }

    /**
     * @描述:浏览任务
     */
    public void readTask(Context context,TaskBean taskBean)
    {
        TaskContentBean taskContentBean = taskBean.getTaskContentBean();
        String targetPkg = taskContentBean.getTarget_pkgname();
        TaskActionManager taskActionManager = new TaskActionManager();
        try
        {
            // An empty content URI goes straight to the browser; otherwise the URI is opened in
            // target_pkgname without an install check, and only an exception from that path falls
            // back to the browser.
            if (TextUtils.isEmpty(taskContentBean.getUri()))
            {
                AdLogger.d(tag + " Open read task type by browser");
                openInBrowser(context,taskBean,taskContentBean,taskActionManager);
            }
            else
            {
                AdLogger.d(tag + " Open read task type by application:" + taskContentBean.getTarget_feature());
                Uri uri = Uri.parse(resolveUrl(context,taskBean, taskContentBean.getUri(), false));
                taskActionManager.openAppWithUri(context, uri, targetPkg);
                markTaskStarted(context,taskBean);
                TaskStatistics.trackOpenTarget(taskBean);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            openInBrowser(context,taskBean,taskContentBean,taskActionManager);
        }
    }

    /**
     * @描述:购物任务
     */
    public void shopTask(Activity activity,TaskBean taskBean)
    {
        TaskContentBean taskContentBean = taskBean.getTaskContentBean();
        String targetPkg = taskContentBean.getTarget_pkgname();
        boolean shopOpenFlag = false;
        TaskActionManager taskActionManager = new TaskActionManager();
        try
        {
            // The app route needs both an installed target and a non-empty content URI;
            // shopOpenFlag records whether a route succeeded so that the later fallbacks are
            // skipped.
            if (AppUtils.isAppInstalled(activity, targetPkg) && !TextUtils.isEmpty(taskContentBean.getUri()))
            {
                AdLogger.d(tag + " Open shop task type by application:" + targetPkg);
                Uri uri = Uri.parse(resolveUrl(activity,taskBean, taskContentBean.getUri(), false));
                taskActionManager.openAppWithUri(activity, uri, targetPkg);
                markTaskStarted(activity,taskBean);
                shopOpenFlag = true;
                TaskStatistics.trackOpenTarget(taskBean);
            }
            if (!shopOpenFlag)
            {
                if (taskContentBean.isRunByWebView())
                {
                	// A calling WebActivity is finished before a new web view is opened; this
                	// happens even when the web URL turns out to be empty and the browser fallback
                	// runs instead.
                	if(activity!=null && activity instanceof WebActivity)
                		activity.finish();
                    if (!TextUtils.isEmpty(taskContentBean.getWebUrl()))
                    {
                        AdLogger.d(tag + " Open shop task type by webView");
                        // The value returned by openWebView is stored on the bean as its real
                        // browser before the start time is recorded.
                        String realBrowser = taskActionManager.openWebView(activity, resolveUrl(activity,taskBean, taskContentBean.getWebUrl(), false), taskBean);
                        taskBean.setRealBrowser(realBrowser);
                        markTaskStarted(activity,taskBean);
                        shopOpenFlag = true;
                    }
                }
                // This is reached when neither the app route nor the web view route succeeded,
                // including a web-view task with an empty web URL.
                if (!shopOpenFlag)
                {
                    AdLogger.d(tag + " Open shop task type by browser");
                    openInBrowser(activity,taskBean,taskContentBean,taskActionManager);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            openInBrowser(activity,taskBean,taskContentBean,taskActionManager);
        }
    }

    /**
     * @描述:网页任务
     */
    public void webTask(Activity activity,TaskBean taskBean)
    {
        TaskContentBean taskContentBean = taskBean.getTaskContentBean();
        TaskActionManager taskActionManager = new TaskActionManager();
        try
        {
            if (taskContentBean.isRunByWebView())
            {
            	
            	if(activity!=null && activity instanceof WebActivity)
            		activity.finish();
                AdLogger.d(tag + " Open web task type by webView");
                // The web URL is not checked for emptiness here, unlike in shopTask; an empty URL
                // passes through resolveUrl unchanged.
                String realBrowser = taskActionManager.openWebView(activity, resolveUrl(activity,taskBean, taskContentBean.getWebUrl(), false), taskBean);
                taskBean.setRealBrowser(realBrowser);
                markTaskStarted(activity,taskBean);
            }
            else
            {
                AdLogger.d(tag + " Open web task type by browser");
                // Tasks not set to run in a web view always use the browser.
                openInBrowser(activity,taskBean,taskContentBean,taskActionManager);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            openInBrowser(activity,taskBean,taskContentBean,taskActionManager);
        }
    }

    /**
     * @描述:分享任务
     */
    public void shareTask(Activity activity,TaskBean taskBean)
    {
        try
        {
            AdLogger.d(tag + " Open share task type");
            // Sharing is left entirely to TaskShareHelper; errors are only printed, with no
            // browser fallback and no start time recorded here.
            new TaskShareHelper().share(activity,taskBean);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Replaces $ACCOUNT with the target id, $PKGNAME with the target package (or the getAppstore
     * package when appBase64 is true) and $HostPKGNAME with this app's package name;
     * "id=$PKGNAME&ref=$HostPKGNAME" with target com.example.game and host com.example.host
     * becomes "id=com.example.game&ref=com.example.host".
     */
    private String resolveUrl(Context context,TaskBean taskBean,String inputUrl,boolean appBase64)
    {
        TaskContentBean taskContentBean = taskBean.getTaskContentBean();
        // A missing content bean or an empty input is returned unchanged, so null stays null.
        if (null == taskContentBean || TextUtils.isEmpty(inputUrl))
        {
            return inputUrl;
        }
        try
        {
            String hostPkg = context.getPackageName();
            // An empty host package name also skips all substitution.
            if (TextUtils.isEmpty(hostPkg))
            {
                return inputUrl;
            }
            // "$PKGNAME" does not occur inside "$HostPKGNAME" because of the leading $, so the
            // replacements don't interfere. String.replace throws NullPointerException for a null
            // replacement, such as a missing target id, and the catch then returns the string with
            // the substitutions made so far.
            inputUrl = inputUrl.replace("$ACCOUNT", taskContentBean.getTarget_id());
            if (appBase64)
            {
                inputUrl = inputUrl.replace("$PKGNAME", taskContentBean.getAppstore());
            }
            else
            {
                inputUrl = inputUrl.replace("$PKGNAME", taskContentBean.getTarget_pkgname());
            }
            inputUrl = inputUrl.replace("$HostPKGNAME", hostPkg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return inputUrl;
    }

    /**
     * @描述:记录任务开始时间并启动任务检查
     */
    public void markTaskStarted(Context context,TaskBean taskBean)
    {
        // 记录开始时间
        taskBean.setTaskStartTime(System.currentTimeMillis() / 1000);
        // The start time, in seconds since the epoch, is persisted through TaskPool before
        // TaskCheckService.startCheck receives the bean.
        TaskPool.updateTaskState(taskBean);
        TaskCheckService.startCheck(context, taskBean);
    }

    /**
     * @描述:浏览器打开任务
     */
    public void openInBrowser(Context context,TaskBean taskBean,TaskContentBean taskContentBean,TaskActionManager taskActionManager)
    {
        try
        {
            String browser = taskContentBean.getBrowser();
            // When the web URL is empty, nothing is opened and no start is recorded.
            if (!TextUtils.isEmpty(taskContentBean.getWebUrl()))
            {
                Uri uri = Uri.parse(resolveUrl(context,taskBean, taskContentBean.getWebUrl(), false));
                AdLogger.e("openBrowser:"+uri.getPath());
                // The task's preferred browser is passed along; the returned browser is saved on
                // the bean before the start is recorded.
                String realBrowser = taskActionManager.openBrowser(context, taskBean, uri, browser);
                taskBean.setRealBrowser(realBrowser);
                markTaskStarted(context,taskBean);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void openUri(Context context,TaskBean taskBean,TaskActionManager taskActionManager)
    {
        try
        {
            TaskContentBean taskContentBean = taskBean.getTaskContentBean();
            Uri uri = taskBean.getId().equals(taskBean.getName()) ? Uri.parse(resolveUrl(context,taskBean, taskContentBean.getUri(),false))
                    : Uri.parse(resolveUrl(context,taskBean, taskContentBean.getUri(), false));
            AdLogger.e(tag+" URI:"+taskContentBean.getUri());
            // Opens the resolved URI in the target package, then records the start and tracks the
            // open; the log line shows the URI before resolution.
            taskActionManager.openAppWithUri(context, uri, taskContentBean.getTarget_pkgname());
            markTaskStarted(context,taskBean);
            TaskStatistics.trackOpenTarget(taskBean);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void openMarket(Context context,TaskBean taskBean,TaskActionManager taskActionManager)
    {
        try
        {
            TaskContentBean taskContentBean = taskBean.getTaskContentBean();
            // Launches the target package with a null second argument; the caller records the
            // start time.
            taskActionManager.openLaunchableApp(context, null, taskContentBean.getTarget_pkgname());
            TaskStatistics.trackOpenTarget(taskBean);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
