/*
 * Static facade that starts the analytics SDKs once and turns app lifecycle calls, ad events,
 * self-promotion events and task events into analytics records. initData runs its setup once,
 * guarded by mHasInitedModule: TaskRunner init, SDK detection, the Umeng session interval, the
 * Facebook setting, the Adjust token CSV load when Adjust is enabled, and AnalyticsInitTask on a
 * new thread. The tracking methods turn null strings into empty ones and map ad type and event
 * names to numeric codes through ADTYPE and ADEVENT. They pass ConcurrentHashMap payloads to
 * EventCache through trackEvent. Ad events also look up an Adjust token keyed by page, type,
 * platform and event, and the lifecycle methods forward to SdkManager.
 */
package com.dorvalia.one.data;

import android.content.Context;
import android.text.TextUtils;

import app.task.AdLogger;
import app.task.AdjustTracker;
import app.task.AnalyticsInitTask;
import app.task.AppBootstrap;
import app.task.Config;
import app.task.CsvConfigLoader;
import app.task.EventCache;
import app.task.PurchaseInfo;
import app.task.SdkManager;
import app.task.TaskRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataAgent {

    /**
     * Guards onCreate so that SdkManager.onAppCreate runs for the first call only; it is separate
     * from mHasInitedModule, so onCreate does not depend on initData having run.
     */
    private static boolean mAnalyticsInit = false;
    // 添加此重复性判定，防止重复多次启动模块，数据统计采用首次有效。
    public static boolean mHasInitedModule = false;

    /**
     * Maps ad module names to the numeric code strings sent as _adtype; trackAdEvent and
     * trackSelfEvent send "0" for any name not in the map, including null.
     */
    public static final Map<String, String> ADTYPE = new HashMap<String,String>();//自定义广告类型列表
    /**
     * Maps ad event names to the code strings sent as _etype, with the same "0" fallback for
     * unknown or null names.
     */
    public static final Map<String, String> ADEVENT = new HashMap<String,String>();//自定义广告事件类型

    static {
        ADTYPE.put("icon","1");
        ADTYPE.put("banner","2");
        ADTYPE.put("interstitial","3");
        ADTYPE.put("native","4");
        ADTYPE.put("video","5");
        ADTYPE.put("offer","6");
        ADTYPE.put("more","7");
        ADTYPE.put("push","8");
        ADTYPE.put("selfnative","9");
        ADTYPE.put("gift","10");

        ADEVENT.put("show","1");
        ADEVENT.put("click","2");
        ADEVENT.put("install","3");
        ADEVENT.put("close","4");
        ADEVENT.put("init","5");
        ADEVENT.put("load","6");
        ADEVENT.put("fetched","7");
        ADEVENT.put("failed","8");
    }

    // 初始化所有sdk的接入配置
    public static void initData(Context context) {
        // The flag is set before any other step, so the nested initUmAnalytics and
        // initFbAnalySwitch calls already see it as true and do not call back into initData; a
        // second initData call does nothing.
        if(!mHasInitedModule){
            mHasInitedModule = true;
            TaskRunner.init(context);
            SdkManager.detectSdks();
            // First init applies a session interval of 1 and the Facebook setting true; later
            // calls to these public methods pass new values to SdkManager.
            initUmAnalytics(context,1);
            initFbAnalySwitch(context,true);
            // The Adjust token CSV is loaded only when Adjust was detected; until
            // CsvConfigLoader.entries holds data, sendAdEventToAdjust sends nothing.
            if(SdkManager.adjustEnabled){
                CsvConfigLoader csvConfigLoader = new CsvConfigLoader(context);
                csvConfigLoader.loadEntriesAsync();
            }
            new Thread(new AnalyticsInitTask()).start();
        }
    }

    /**
     * 设置Umeng统计session时间间隔
     * @param intervalInSecond 时间间隔
     */
    public static void initUmAnalytics(Context context,int intervalInSecond){
        // Calling this before initData runs the full init first, which itself applies an interval
        // of 1; the caller's value is applied after it.
        if(!mHasInitedModule){
            initData(context);
        }
        SdkManager.setUmengSessionInterval(intervalInSecond);
    }

    /**
     * Facebook 统计开关
     */
    public static void initFbAnalySwitch(Context context,boolean enabled){
        // As in initUmAnalytics, an early call runs initData first, which passes true, and then
        // applies the caller's value.
        if(!mHasInitedModule){
            initData(context);
        }
        SdkManager.setFacebookDataLimit(enabled);
    }

    // 在onCreate中调用
    public static void onCreate(Context context) {
        if(!mAnalyticsInit){
            mAnalyticsInit = true;
            SdkManager.onAppCreate(context);
        }
    }

    public static void onResume(Context context) {
        SdkManager.onResume(context);
    }

    public static void onPause(Context context) {
        SdkManager.onPause(context);
    }

    public static void onExit(Context context) {
        SdkManager.onStop(context);
    }

    // 分析app行为数据模块初始化
    public static void initStatisticsModule() {
        AdLogger.info("Statistics__Init Module");

        AdLogger.info("Statistics Auto PeportEvent => ");
        // Cached events are handed to reportAll before the app_launch event is added.
        EventCache.getInstance().reportAll();

        // 上报app launch的启动行为
        trackAppStartEvent();
    }

    /**
     * 外部用户提供自定义事件统计
     *
     * @param direct 表示该事件是否立即上报
     */
    public static void trackEvent(String eventid, ConcurrentHashMap<String, String> values,boolean direct) {
        // A null id or a null map drops the event without logging; every other event goes to
        // EventCache with the direct flag as given.
        if (eventid != null && values != null) {
            EventCache.getInstance().addEvent(eventid, values,direct);
        }
    }

    /**
     *  广告位点击，展现，激活
     * @param adtype 模块名：icon,banner,interstitial,native,video,offer,more,push,selfnative,gift
     * @param etype 事件类型：show,click,install,close,init,load,fetched,failed
     * @param page 广告位
     * @param platform 平台
     */
    public static void trackAdEvent(String adtype,String etype,String adid,String page,String platform) {
        try {
            if (adid == null) {
                adid = "";
            }
            if(page == null){
                page = "";
            }

            // Adjust gets every event type, while the EventCache record below is limited to show,
            // click and fetched; a close event, for example, reaches Adjust only.
            sendAdEventToAdjust(adtype, etype, page, platform);
            if(!TextUtils.isEmpty(etype)
                    && (etype.equals("show") || etype.equals("click") || etype.equals("fetched"))){
                ConcurrentHashMap<String, String> values = new ConcurrentHashMap<String, String>();
                // ConcurrentHashMap rejects null values, so a null platform throws here; the catch
                // logs it and the ad_info event is lost, although the Adjust call above has
                // already run.
                values.put("_paltform",platform);
                values.put("_page",page);
                values.put("_adid",adid);
                // Example: adtype "banner" with etype "click" gives _adtype "2" and _etype "2"; an
                // adtype not in ADTYPE gives _adtype "0".
                if(ADTYPE.containsKey(adtype)){
                    values.put("_adtype",ADTYPE.get(adtype));
                }else{
                    values.put("_adtype","0");
                }
                if(ADEVENT.containsKey(etype)){
                    values.put("_etype",ADEVENT.get(etype));
                }else{
                    values.put("_etype","0");
                }
                DataAgent.trackEvent("ad_info", values,false);
            }
        } catch (Exception e) {
            AdLogger.error("DataAgent trackAdEvent error");
        }
    }

    /**
     * 上报任务入口事件，具体事件，具体任务
     */
    public static void trackTaskEvent(String enter,String event,String page,String[] taskids){
        try{
            // A blank event or a null id array ends the call with nothing sent.
            if(TextUtils.isEmpty(event) || taskids==null){
                return;
            }
            if(enter == null){
                enter = "";
            }
            if(page == null){
                page = "";
            }
            ConcurrentHashMap<String, String> values = new ConcurrentHashMap<String, String>();
            values.put("_task_enter",enter);
            values.put("_task_event",event);
            values.put("_task_page",page);
            // Joins the ids with commas: {"t1","t2","t3"} gives "t1,t2,t3", a one-element array
            // gives that id alone, and an empty array leaves "".
            String start = "";
            if(taskids.length == 1){
                start = taskids[0];
            }else if(taskids.length > 1){
                for(int i=0;i<taskids.length;i++){
                    if(i == 0){
                        start = taskids[0];
                    }else {
                        start = start+","+taskids[i];
                    }
                }
            }
            values.put("_taskid",start);

            DataAgent.trackEvent("task_info",values,false);
        }catch (Exception e){
            AdLogger.error("DataAgent trackTaskEvent error");
        }


    }

    /**
     * @param adtype 模块名：icon,banner,interstitial,native,video,offer,more,push,selfnative,gift
     * @param pic 广告Picture
     * @param etype 事件类型：show,click,install,close,init,load,fetched,failed
     * @param page 广告位
     * @param pkgname 广告包名
     * @param platform 平台
     */
    public static void trackSelfEvent(String adtype, String pic,String etype, String page, String pkgname,String platform){
        try {
            if(page == null){
                page = "";
            }
            if(pic == null){
                pic = "";
            }
            if (pkgname == null) {
                pkgname = "";
            }
            // Unlike trackAdEvent, every event type is recorded here as adb_info, not just show,
            // click and fetched, and pic and pkgname take the place of adid. A null platform again
            // throws at its put and drops the record after the Adjust call.
            sendAdEventToAdjust(adtype, etype, page, platform);
            ConcurrentHashMap<String, String> values = new ConcurrentHashMap<String, String>();
            if(ADTYPE.containsKey(adtype)){
                values.put("_adtype",ADTYPE.get(adtype));
            }else{
                values.put("_adtype","0");
            }
            values.put("_pic",pic);
            values.put("_page",page);
            values.put("_pkgname",pkgname);
            values.put("_paltform",platform);
            if(ADEVENT.containsKey(etype)){
                values.put("_etype",ADEVENT.get(etype));
            }else{
                values.put("_etype","0");
            }
            DataAgent.trackEvent("adb_info", values,false);
        } catch (Exception e) {
            AdLogger.error("DataAgent trackSelfEvent error");
        }
    }

    /**
     * 有pid时上报app_launch事件
     */
    private static void trackAppStartEvent() {
        // The pid comes from Config.userId, falling back to the stored "_pid". app_launch is
        // only reported when one of them is non-empty.
        String pid = Config.userId;
        if (TextUtils.isEmpty(pid) && AppBootstrap.prefs != null) {
            pid = AppBootstrap.prefs.getString("_pid", "");
        }
        if(!TextUtils.isEmpty(pid)){
            ConcurrentHashMap<String, String> values = new ConcurrentHashMap<String, String>();
            // The payload is empty and direct is true, so the launch event is sent for immediate
            // reporting rather than cached.
            DataAgent.trackEvent("app_launch", values, true);
        }
    }

    public static void verifyPurchase(PurchaseInfo purchaseInfo){
        SdkManager.trackPurchase(purchaseInfo);
    }

    /**
     *  发送事件到adjust
     * @param adtype  广告类型
     * @param etype 事件类型
     * @param page 广告位标识
     * @param platform 平台标识
     */
    private static void sendAdEventToAdjust(String adtype, String etype, String page, String platform) {
        try {
            if (SdkManager.adjustEnabled) {
                // Null or empty entries mean the token table is not loaded yet, so nothing is sent
                // and nothing is logged.
                if (CsvConfigLoader.entries != null && !CsvConfigLoader.entries.isEmpty()) {
                    // Example: page "home", adtype "banner", platform "admob" and etype "show"
                    // give the key "home_banner_admob_show"; a null part appears as "null" in the
                    // key.
                    String event_key = page + "_" + adtype + "_" + platform + "_" + etype;
                    AdLogger.info("event key = " + event_key);
                    if (CsvConfigLoader.entries.containsKey(event_key)) {
                        String token = CsvConfigLoader.entries.get(event_key);
                        AdLogger.info("event token = " + token);
                        AdjustTracker.trackEvent(token);
                    } else {
                        AdLogger.info("event token not find with event_key==>" + event_key);
                    }
                }
            }
        }catch (Exception e){
            AdLogger.error("DataAgent sendAdEventToAdjust error");
        }
    }
}
