package com.fennora.sdk.model;

/**
 * A row of the resources table as the cache eviction reads it.
 */
public class CacheItem {
    private int id;
    private int offerType;
    private String updateTime = "";
    private String pid = "";
    private String creativeId = "";
    private String cachePath = "";
    private String appSize = "0";
    private String leadVideoPath = "";
    private String leadVideoSize = "0";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOfferType() {
        return offerType;
    }

    public void setOfferType(int offerType) {
        this.offerType = offerType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getLeadVideoPath() {
        return leadVideoPath;
    }

    public void setLeadVideoPath(String leadVideoPath) {
        this.leadVideoPath = leadVideoPath;
    }

    public String getLeadVideoSize() {
        return leadVideoSize;
    }

    public void setLeadVideoSize(String leadVideoSize) {
        this.leadVideoSize = leadVideoSize;
    }
}
