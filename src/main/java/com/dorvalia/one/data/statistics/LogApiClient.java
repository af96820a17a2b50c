/*
 * Uploads batches of log records to an Alibaba Cloud Log Service endpoint with temporary
 * credentials. On first use, ensureInit posts a signed request to a certificate service. The
 * response builds the LOGClient, records when the credential expires, and arms a timer that
 * fetches a new one at that moment. Until a client exists, each sendToAli call only triggers
 * ensureInit and returns; the map overload also reports onFail. The map overload fills a missing
 * "_gid" and removes personal fields when GDPR.disagreePolicy() is true.
 */
package com.dorvalia.one.data.statistics;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import biz.Token;

import com.common.utils.DLog;
import com.common.utils.http.Callback;
import com.common.utils.http.HttpUtils;
import com.common.utils.http.Request;
import com.common.utils.http.Response;
import com.dorvalia.one.data.statistics.aliyunsdk.LOGClient;
import com.dorvalia.one.data.statistics.aliyunsdk.Log;
import com.dorvalia.one.data.statistics.aliyunsdk.LogException;
import com.dorvalia.one.data.statistics.aliyunsdk.LogGroup;
import com.dorvalia.one.data.utils.GDPR;
import com.dorvalia.one.data.utils.MD5;
import com.dorvalia.one.plugin.AppStart;
import com.dorvalia.one.plugin.Constant;
import com.dorvalia.one.utils.CommonUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogApiClient {

    private LOGClient logClient = null;
    private String topic = "lumen";
    private String source = "android";
    private boolean verboseLogging = false;
    private boolean gidUnavailable = false;
    private boolean initializing = false;
    /**
     * Expiry instant of the current credential, parsed in UTC; hasSend compares against it.
     */
    private Date certExpiry = null;

    private LogApiClient() {
        ensureInit();
    }

    public static LogApiClient getInstance() {
        return HelperSingleton.instance;
    }
    
    public boolean hasSend() {
        if(logClient == null || certExpiry == null) {
            return false;
        }
        
        final long now = new Date().getTime();
        // Needs more than 10,000 ms of validity left: an expiry 10,000 ms away gives false, while
        // 10,001 ms gives true.
        return certExpiry.getTime() - now > 10000L;
    }

    private void requestCredential() {
        String nonce = UUID.randomUUID().toString();//随机字符串
        String ts = String.valueOf(System.currentTimeMillis() / 1000);//当前时间戳。精确到秒
        String appkey = Constant.appkey;
        // The signature is the MD5 of "nonce&seconds&appkey". The nonce and the seconds value also
        // travel in headers beside the digest, so each request carries a fresh pair.
        String sn = nonce + "&" + ts + "&" + appkey;
        sn = MD5.md5(sn);

        Map<String, String> headers = new HashMap<>();
        headers.put("x-auth-nonce", nonce);
        headers.put("x-auth-ts", ts);
        headers.put("x-auth-sn", sn);

        final String url = "https://cert.statsvendor.example/getcert?appkey=" + appkey;
        // The request is asynchronous, so the caller returns before any client exists. sendToAli
        // calls made meanwhile still see logClient as null.
        HttpUtils.post(url, headers, "", new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Clears the flag so a later ensureInit() can retry; a parse failure in onResponse
                // clears it as well.
                initializing = false;
                DLog.e(e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Any failure from here through scheduling the refresh ends in the catch
                    // below, which drops the client and clears the in-flight flag.
                    Token.Credential tk = Token.Credential.parseFrom(response.responseContent);
                    String TMPID = tk.getID();
                    String TMPKey = tk.getSecret();
                    String ToKen = tk.getToken();
                    String healthLOGHost = "ap-southeast-1.log.aliyuncs.com";
                    logClient = new LOGClient(healthLOGHost, TMPID, TMPKey, ToKen, "example-loghub");
                    TimeZone timeZone = TimeZone.getTimeZone("UTC");
                    // The trailing Z is matched as a literal, and the zone is forced to UTC so the
                    // parsed expiry is not shifted by the device's zone.
                    SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    isoFormat.setTimeZone(timeZone);
                    certExpiry = isoFormat.parse(tk.getExpi());
                    final Date now = new Date();
                    // Refreshes at the moment of expiry; a negative delay makes Timer.schedule
                    // throw, and the catch below drops the client so the next ensureInit asks
                    // again. Each refresh creates a new Timer thread.
                    final long delay = certExpiry.getTime() - now.getTime();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            requestCredential();
                        }
                    };
                    Timer timer = new Timer();
                    timer.schedule(task, delay);
                } catch (Exception e) {
                    logClient = null;
                    initializing = false;
                    DLog.e(e);
                }
            }
        });

    }

    /**
     * A request starts only when none is in flight and no client exists. The flag is cleared only
     * on failure, so once a client is built, later calls return here. Refreshes come straight from
     * the timer, not through this method.
     */
    private void ensureInit() {
        if (initializing) {
            return;
        }
        if (logClient == null) {
            initializing = true;
            requestCredential();

            if (DLog.isDebug()) {
                DLog.d("Statistics LogApiClient inited in [ Release modle ]");
            }
        }
    }

    /**
     * @param logstore  日志表名
     * @param logGroups 日志内容
     */
    public void sendToAli(@NonNull String logstore, @NonNull List<Log> logGroups) {
        // Without a client, the given records are not kept or retried here; the call starts
        // initialization and discards this batch.
        if (logClient == null || TextUtils.isEmpty(topic) || TextUtils.isEmpty(source)) {
            ensureInit();
            if (DLog.isDebug()) {
                DLog.d("Statistics LogApiClient not init");
            }
            return;
        }

        try {
            LogGroup group = new LogGroup(topic, source);
            group.clearLog();
            for (Log l : logGroups) {
                group.putLog(l);
            }

            if (verboseLogging && DLog.isDebug()) {
                DLog.d("Statistics LogApiClient sendToAli jsonContent => " + group.logGroupToJsonString() + "\nlogStoreName=" + logstore);
            }

            // This line logs the full JSON at debug level whether or not verboseLogging is set.
            DLog.d("Statistics LogApiClient sendToAli jsonContent => " + group.logGroupToJsonString() + "\nlogStoreName=" + logstore);

            // Only LogException is caught, so any other runtime exception from building or posting
            // the group reaches the caller.
            logClient.postLog(group, logstore);
            if (DLog.isDebug()) {
                DLog.d("Statistics LogApiClient sendToAli ok => " + logstore);
            }
        } catch (LogException e) {
            DLog.e("Statistics LogApiClient sendToAli LogException: " + e.getErrorMessage() + "\n" + e.getLocalizedMessage() + "\n" + e.getMessage());
        }
    }

    public void sendToAli(@NonNull String logstore, @NonNull CopyOnWriteArrayList<ConcurrentHashMap<String, String>> logs, @NonNull CallBack callBack) {
        if (logClient == null || TextUtils.isEmpty(topic) || TextUtils.isEmpty(source)) {
            ensureInit();
            if (callBack != null) {
                callBack.onFail(logs);
            }
            if (DLog.isDebug()) {
                DLog.d("Statistics LogApiClient not init");
            }
            return;
        }
        // The list is copy-on-write, so this iterator sees the list as it stood here even if other
        // threads add entries during the send.
        Iterator<ConcurrentHashMap<String, String>> iterator = logs.iterator();


        try {
            LogGroup group = new LogGroup(topic, source);
            group.clearLog();

            while (iterator.hasNext()) {
                Log l = new Log();
                group.putLog(l);
                ConcurrentHashMap<String, String> curLog = iterator.next();
                // attachGid writes into the caller's map, so a retried record already carries its
                // "_gid".
                attachGid(curLog);
                for (Map.Entry<String, String> entry : curLog.entrySet()) {
                    l.putContent(entry.getKey(), entry.getValue());
                }
                // Removal works on the Log's own content, after the map was copied in, so the
                // caller's map keeps every field.
                removePersonalInfo(l);
            }

            if (verboseLogging && DLog.isDebug()) {
                DLog.d("Statistics LogApiClient sendToAli jsonContent => " + group.logGroupToJsonString() + "\nlogStoreName=" + logstore);
            }

            DLog.d("Statistics LogApiClient sendToAli jsonContent => " + group.logGroupToJsonString() + "\nlogStoreName=" + logstore);

            logClient.postLog(group, logstore);
            if (DLog.isDebug()) {
                DLog.d("Statistics LogApiClient sendToAli ok => " + logstore);
            }
            if (callBack != null) {
                // Both outcomes hand back the same list that was passed in, so the caller decides
                // whether to drop or keep the records.
                callBack.onSucc(logs);
            }
        } catch (LogException e) {
            DLog.e("Statistics LogApiClient sendToAli LogException: " + e.getErrorMessage());
            if (callBack != null) {
                callBack.onFail(logs);
            }
        }
    }

    /**
     * A record that lacks "_gid" triggers a lookup. After the first empty result, gidUnavailable
     * stays true, and no later record is looked up again.
     */
    private void attachGid(ConcurrentHashMap<String, String> curLog) {
        if (gidUnavailable) {
            return;
        }

        String value = curLog.get("_gid");
        if (!TextUtils.isEmpty(value)) {
            return;
        }

        String gid = CommonUtils.getGIdInThread(AppStart.mApp);
        if (DLog.isDebug()) {
            DLog.d("Statistics LogApiClient REGET GID: " + gid);
        }

        if (!TextUtils.isEmpty(gid)) {
            curLog.put("_gid", gid);
        } else {
            gidUnavailable = true;
        }

    }

    /**
     * Acts only when GDPR.disagreePolicy() is true. It then removes eight keys: the five named
     * above plus "_pcode", "_mcode" and "_uid".
     */
    private void removePersonalInfo(Log l) {
        //隐私法案剔除相关字段
        // [gid] [wifi_Ip] [dev_ip] [cell_ip] [operator]
        if (GDPR.disagreePolicy()) {
            if (DLog.isDebug()) {
                DLog.d("Statistics LogApiClient need Compliance GDPR, pass personal information!");
            }
            ConcurrentHashMap<String, Object> objMap = l.getContent();

            if (objMap.containsKey("_gid")) {
                objMap.remove("_gid");
            }

            if (objMap.containsKey("_wifi_ip")) {
                objMap.remove("_wifi_ip");
            }

            if (objMap.containsKey("_dev_ip")) {
                objMap.remove("_dev_ip");
            }

            if (objMap.containsKey("_cell_ip")) {
                objMap.remove("_cell_ip");
            }

            if (objMap.containsKey("_operator")) {
                objMap.remove("_operator");
            }

            if (objMap.containsKey("_pcode")) {
                objMap.remove("_pcode");
            }

            if (objMap.containsKey("_mcode")) {
                objMap.remove("_mcode");
            }

            //unique id 同样剔除
            if (objMap.containsKey("_uid")) {
                objMap.remove("_uid");
            }
        }
    }

    /**
     * Receives at most one of the two calls per sendToAli invocation. A runtime exception thrown
     * between building the group and posting it leads to neither call.
     */
    public static abstract class CallBack {
        public abstract void onSucc(CopyOnWriteArrayList<ConcurrentHashMap<String, String>> logs);

        public abstract void onFail(CopyOnWriteArrayList<ConcurrentHashMap<String, String>> logs);
    }

    static class HelperSingleton {
        static LogApiClient instance = new LogApiClient();
    }
}
