package com.fennora.sdk.model;

/**
 * The cache index entry of an offer's downloaded resource (a row of the resources table); status 0 is downloaded.
 */
public class CacheResource {
    private String campaignid = "";
    private String creativeid = "";
    private String srcUrl = "";
    private int statusDownload = -1;
    private int statusDownloadLeadVideo = -1;
    private String cachePath = "";
    private long stampCreate;
    private String version = "";
    private int offerType;
    private String app_size = "0";
    private String leadVideoPath = "";
    private String pid = "";
    private String ige_leadvideo_filesize = "0";

    public String getCampaignid() {
        return campaignid;
    }

    public void setCampaignid(String campaignid) {
        this.campaignid = campaignid;
    }

    public String getCreativeid() {
        return creativeid;
    }

    public void setCreativeid(String creativeid) {
        this.creativeid = creativeid;
    }

    public String getSrcUrl() {
        return srcUrl;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    public int getStatusDownload() {
        return statusDownload;
    }

    public void setStatusDownload(int statusDownload) {
        this.statusDownload = statusDownload;
    }

    public int getStatusDownloadLeadVideo() {
        return statusDownloadLeadVideo;
    }

    public void setStatusDownloadLeadVideo(int statusDownloadLeadVideo) {
        this.statusDownloadLeadVideo = statusDownloadLeadVideo;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public long getStampCreate() {
        return stampCreate;
    }

    public void setStampCreate(long stampCreate) {
        this.stampCreate = stampCreate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getOfferType() {
        return offerType;
    }

    public void setOfferType(int offerType) {
        this.offerType = offerType;
    }

    public String getApp_size() {
        return app_size;
    }

    public void setApp_size(String app_size) {
        this.app_size = app_size;
    }

    public String getLeadVideoPath() {
        return leadVideoPath;
    }

    public void setLeadVideoPath(String leadVideoPath) {
        this.leadVideoPath = leadVideoPath;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getIge_leadvideo_filesize() {
        return ige_leadvideo_filesize;
    }

    public void setIge_leadvideo_filesize(String ige_leadvideo_filesize) {
        this.ige_leadvideo_filesize = ige_leadvideo_filesize;
    }
}
