/*
 * Turns a token's queued event maps into one LogGroup batch and uploads it on a background pool
 * through a shared LogApiClient, then reports the result to a SendCallback. init builds the pool
 * once, and builds the client and group from Config.sessionState when their values are present.
 * send refuses to upload until both exist and runs init again each time it refuses.
 */
package app.task;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends event batches on a shared three-thread pool using one shared client; each batch has its
 * own LogGroup.
 */
public class LogSender {
    private static ExecutorService executor;
    static LogApiClient client;
    static LogGroup group;
    
    /**
     * Can be called repeatedly: the pool is made once, and client and group are built only while
     * either is null, each only when all of its config strings are non-empty. One of them can be
     * built while the other stays null.
     */
    public static void init() {
        if (executor == null)
            executor= Executors.newFixedThreadPool(3);

        if(client == null || group == null){
            if(!TextUtils.isEmpty(Config.sessionState.endpoint)&&!TextUtils.isEmpty(Config.sessionState.accessKeyId)&&!TextUtils.isEmpty(Config.sessionState.accessKeySecret)&&!TextUtils.isEmpty(Config.sessionState.projectName)){
                client= new LogApiClient(Config.sessionState.endpoint, Config.sessionState.accessKeyId, Config.sessionState.accessKeySecret, Config.sessionState.projectName);
                AdLogger.log("Statistics LogApiClient inited");
            }else {
                AdLogger.log("Statistics LogApiClient not init, params are null");
            }

            if(!TextUtils.isEmpty(Config.sessionState.logTopic)&&!TextUtils.isEmpty(Config.sessionState.logSource)){
                group= new LogGroup(Config.sessionState.logTopic, Config.sessionState.logSource);
                AdLogger.log("Statistics LogGroup inited");
            }else {
                AdLogger.log("Statistics LogGroup not init, params are null");
            }

        }
    }

    public static abstract class SendCallback {
        public abstract void onSuccess(CopyOnWriteArrayList<ConcurrentHashMap<String, String>> successful);
        public abstract void onFailure(CopyOnWriteArrayList<ConcurrentHashMap<String, String>> unsent);
    }


    public static void send(@NonNull String token, @NonNull CopyOnWriteArrayList<ConcurrentHashMap<String,String>> reqEventInfos, @NonNull final SendCallback callback) {
        final CopyOnWriteArrayList<ConcurrentHashMap<String,String>> logs = new CopyOnWriteArrayList<>();
        logs.addAll(reqEventInfos);
        // The caller's list is emptied and the callback receives this copy, so events added during
        // the upload stay out of the batch.
        reqEventInfos.clear();

        if(client == null || group == null){
            init();
            // Runs the failure callback on the caller's thread, so EventCache has cleared
            // reporting before send returns.
            callback.onFailure(logs);
            AdLogger.log("Statistics LogApiClient not init");
            return;
        }

        Iterator it = logs.iterator();
        // Each batch gets its own group, one LogItem per event map, so a batch built while an
        // earlier one waits on the pool leaves that one's group alone.
        final LogGroup batch = new LogGroup(Config.sessionState.logTopic, Config.sessionState.logSource);
        while (it.hasNext()){
            // The item joins the batch before its fields are copied; this works because addItem
            // keeps the item's live map.
            LogItem logItem = new LogItem();
            batch.addItem(logItem);

            ConcurrentHashMap<String, String> fields = (ConcurrentHashMap<String, String>)it.next();
            for(Map.Entry<String ,String> field : fields.entrySet()){
                logItem.put(field.getKey(),field.getValue());
            }
        }

        executor.execute(new SendTask(token,callback,logs,batch));
    }
}
