/*
 * Keeps analytics events per token in memory, saves the whole map through TaskRunner under a fixed
 * key, and hands a token's events to LogSender when a report is due. addEvent stamps and stores an
 * event, then either reports or saves. reportEvent starts one send at a time, guarded by the
 * reporting flag, which EventCacheCallback clears when LogSender answers. Events that fail to send
 * go back into the same per-token list.
 */
package app.task;

import android.support.annotation.NonNull;

import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventCache {
    /**
     * Maps each token to its events, oldest first; each event is a flat string map. It is loaded
     * from the saved cache at construction, or starts empty when nothing is saved or loading
     * throws.
     */
    private ConcurrentHashMap<String,CopyOnWriteArrayList<ConcurrentHashMap<String,String>>> tokenEvents;

    private final String cacheKey = "YiFans_Log_Cache";
    private final int maxBatchSize = 5;

    private long lastReportTime = System.currentTimeMillis();
    private final long maxReportIntervalMs = 15000;

    /**
     * Set when a send starts and cleared by EventCacheCallback, which is why it is
     * package-private. While it is set, reportEvent only saves.
     */
    boolean reporting = false;

    private long lastCacheTime = 0;
    /**
     * While the map has entries, saveCache writes it at most once per this many ms.
     */
    private final long minCacheIntervalMs = 5000;

    private static EventCache instance = new EventCache();

    private EventCache() {
        // Runs before the cache loads, so the client and group are built as early as config
        // allows.
        LogSender.init();

        try {
            //noinspection unchecked
            ConcurrentHashMap<String,CopyOnWriteArrayList<ConcurrentHashMap<String,String>>> temp = (ConcurrentHashMap<String,CopyOnWriteArrayList<ConcurrentHashMap<String,String>>>)TaskRunner.load(cacheKey);
            if (temp == null){
                tokenEvents = new ConcurrentHashMap<>();
            }else {
                tokenEvents = temp;
            }
        } catch (Exception e){
            tokenEvents = new ConcurrentHashMap<>();
        }
    }

    public static EventCache getInstance(){
        return instance;
    }

    /**
     * Stamps the event with the token, the current time in seconds and the date, then app,
     * network, system and device info. Those putAll calls overwrite caller fields that share a
     * key. The caller's own map object is the one stored and later sent.
     */
    public void addEvent(@NonNull String token, ConcurrentHashMap<String,String> fields, boolean forceReport) {
        CopyOnWriteArrayList<ConcurrentHashMap<String,String>> reqEventInfos = getEvents(token);

        if(fields == null) {
            fields = new ConcurrentHashMap<>();
        }

        fields.put("_token",token);
        fields.put("_event_time", String.valueOf(System.currentTimeMillis() / 1000));
        fields.put("_event_date", DateFormats.dateFormat.format(new Date()));
        fields.putAll(RequestParams.getAppInfo());
        fields.putAll(RequestParams.getNetInfo());
        fields.putAll(RequestParams.getSystemInfo());
        fields.putAll(RequestParams.getDeviceInfo());

        reqEventInfos.add(fields);

        try {
            int eventNum = reqEventInfos.size();
            // Keeps only the newest 120 events: with 123 stored, subList(0, 3) drops the three
            // oldest.
            if (eventNum>120){
                reqEventInfos.subList(0, eventNum - 120).clear();
                AdLogger.log("Statistics tokenEvents.subList " + reqEventInfos.size());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Reports when forced, or when at least 5 events are queued and more than 15000 ms have
        // passed since the last report; 5 events after 20000 ms reports, 3 events only saves. The
        // timer restarts here even if reportEvent then defers.
        if (forceReport || (reqEventInfos.size() >= this.maxBatchSize && currentTimeMillis - this.lastReportTime > this.maxReportIntervalMs)){
            this.lastReportTime = currentTimeMillis;
            reportEvent(token);
        }else {
            saveCache();
        }
    }

    public void reportAll() {
        if (tokenEvents != null && !tokenEvents.isEmpty()) {
            // The first token that starts a send sets reporting, so later tokens in the same pass
            // are normally deferred and saved. When send fails at once because it is not ready,
            // its callback clears the flag and the loop goes on.
            Iterator it = tokenEvents.keySet().iterator();
            while (it.hasNext()){
                reportEvent((String) it.next());
            }
        }
    }

    /**
     * Checks run in this order: network, pending events, then reporting. An empty list returns
     * without saving. getEvents never returns null, but it registers an empty list for an unknown
     * token.
     */
    public void reportEvent(String token) {
        if (!AppSettings.isNetworkAvailable()){
            AdLogger.log("Statistics reportEvent network is unable, wait for next time");
            saveCache();
            return;
        }

        CopyOnWriteArrayList<ConcurrentHashMap<String,String>> reqEventInfos = this.getEvents(token);
        if (reqEventInfos == null || reqEventInfos.size() == 0) {
            AdLogger.log("Statistics " + token + " reqEventInfos is null, wait for next time");
            return;
        }

        if (this.reporting){
            AdLogger.log("Statistics on report, wait for next time");
            saveCache();
            return;
        }

        this.reporting = true;

        // send moves the events out of this list; the callback then removes or restores them.
        LogSender.send(token, reqEventInfos, new EventCacheCallback(this,reqEventInfos));
    }

    final void saveCache() {
        if (tokenEvents != null && !tokenEvents.isEmpty()) {
            long currentTimeMillis = System.currentTimeMillis();
            // An empty map skips this throttle and is written at once.
            if (currentTimeMillis - this.lastCacheTime >= this.minCacheIntervalMs) {
                this.lastCacheTime = currentTimeMillis;
                TaskRunner.save(this.cacheKey,tokenEvents);
            }
        } else {
            TaskRunner.save(this.cacheKey,tokenEvents);
        }
    }

    private CopyOnWriteArrayList<ConcurrentHashMap<String,String>> getEvents(String token) {
        CopyOnWriteArrayList<ConcurrentHashMap<String,String>> reqEventInfos;
        if (this.tokenEvents.containsKey(token)) {
            reqEventInfos = this.tokenEvents.get(token);
        } else {
            reqEventInfos = new CopyOnWriteArrayList<ConcurrentHashMap<String,String>>();
            this.tokenEvents.put(token, reqEventInfos);
        }

        return reqEventInfos;
    }

}
