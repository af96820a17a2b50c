/*
 * Wraps an event name and a JSON property object, which toJsonObj merges into one object.
 */
package com.fennora.sdk.events;

import org.json.JSONObject;

public class ThinkingEventData {
    private String event_name;
    private JSONObject properties;
    private int id;

    /**
     * @param en     事件名称
     * @param json   事件发生时的属性
     */
    public ThinkingEventData(String en, JSONObject json){
        // A null json is replaced by an empty object, so toJsonObj always has an object to write
        // into.
        this.event_name=en;
        this.properties=json;
        if (this.properties==null){
            this.properties=new JSONObject();
        }
    }
    public JSONObject toJsonObj() {
        try {

            if (properties==null){
                properties=new JSONObject();
            }
            // Writes into the same object that was passed to the constructor and returns it, so
            // the caller's JSONObject gains this key. Repeated calls overwrite the key, and id is
            // never added.
            properties.put("#event_name",this.event_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }
    public String getEvent_name() {
        return event_name;
    }
    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
}
