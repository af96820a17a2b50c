package com.fennora.sdk.events;

import org.json.JSONObject;

/**
 * One analytics event. Its name and id are merged into the extra params object.
 */
public class EventAnalyzeData {
    private String event_name;
    private int _id;
    private int event_id;
    private JSONObject extraParams;

    /**
     * A null extraParams becomes an empty object, so toJsonObj never returns null.
     */
    public EventAnalyzeData(String event_name,int event_id,JSONObject extraParams) {
        this.event_name = event_name;
        this.event_id = event_id;
        this.extraParams = extraParams;
        if (this.extraParams == null){
            this.extraParams = new JSONObject();
        }
    }

    /**
     * 将单个数据转换为JSONObject
     */
    public JSONObject toJsonObj(){
        try {
            if (extraParams == null) {
                extraParams = new JSONObject();
            }

            extraParams.put("event_name", event_name);
            extraParams.put("event_id", event_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extraParams;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }
}
