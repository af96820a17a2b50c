package com.fennora.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state of a play that goes with each report of the player: cost, flags, scenes and counters.
 */
public class EventRecord {
    private String costTime = "";
    private String onlineFlag = "";
    private String loadFlag = "";
    private String leadVideoFlag = "";
    private String retryFlag = "";
    private String endStatus = "";
    private String scenes = "";
    private String recoverCount = "";
    private String closeCount = "";
    private String recoverType = "";
    private int prefail;

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public void setOnlineFlag(String onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public void setLoadFlag(String loadFlag) {
        this.loadFlag = loadFlag;
    }

    public void setLeadVideoFlag(String leadVideoFlag) {
        this.leadVideoFlag = leadVideoFlag;
    }

    public void setRetryFlag(String retryFlag) {
        this.retryFlag = retryFlag;
    }

    public void setEndStatus(String endStatus) {
        this.endStatus = endStatus;
    }

    public void setScenes(String scenes) {
        this.scenes = scenes;
    }

    public void setRecoverCount(String recoverCount) {
        this.recoverCount = recoverCount;
    }

    public void setCloseCount(String closeCount) {
        this.closeCount = closeCount;
    }

    public void setRecoverType(String recoverType) {
        this.recoverType = recoverType;
    }

    public void setPrefail(int prefail) {
        this.prefail = prefail;
    }

    /**
     * The record as the fields of a report.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("cost_time", costTime);
            json.put("is_ol", onlineFlag);
            json.put("load_flag", loadFlag);
            json.put("leadvideo_flag", leadVideoFlag);
            json.put("retry_flag", retryFlag);
            json.put("end_status", endStatus);
            json.put("scenes", scenes);
            json.put("recover_count", recoverCount);
            json.put("close_count", closeCount);
            json.put("recover_type", recoverType);
            json.put("ige_prefail", prefail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
