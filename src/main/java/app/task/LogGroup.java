/*
 * Collects log field maps under one topic and source, and serializes them as a JSON object with
 * __source__, __topic__ and a __logs__ array holding one object per map. addItem stores the item's
 * own field map, not a copy, so fields put into the item afterwards still appear in the output.
 */
package app.task;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//LogGroup，一组log，属于同一个topic和source
public class LogGroup {
    
    private String topic = "";
    private List<ConcurrentHashMap<String,Object>> logs = new CopyOnWriteArrayList<ConcurrentHashMap<String,Object>>();
    private String source = "";

    public LogGroup() {
    }

    public LogGroup(String topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    public void addItem(LogItem logItem) {
        logs.add(logItem.getFields());
    }

    public void clear() {
        logs.clear();
    }

    public String toJsonString() {
        String result = "";
        try {
            JSONObject object = new JSONObject();
            object.put("__source__", source);
            object.put("__topic__", topic);
            JSONArray jlogs = new JSONArray();
            for (Map<String, Object> log : logs) {
                JSONObject jlog = new JSONObject(log);
                jlogs.put(jlog);
            }
            object.put("__logs__", jlogs);
            // result is assigned only after every put succeeds, so a JSONException returns the
            // empty string rather than partial JSON.
            result = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
};
