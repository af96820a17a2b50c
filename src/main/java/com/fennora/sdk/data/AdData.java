package com.fennora.sdk.data;

import org.json.JSONObject;

/**
 * One offer of the sen ad server: the resource that is cached for it, the page and the store
 * data that the player, the endcard and the play icon show, and the session that it runs in.
 * An offer of the cached offers JSON carries these fields under the names of its getters.
 */
public class AdData {
    private String campaignid = "";
    private String offerid = "";
    private String creativeid = "";
    private String resourceUrl = "";
    private String version = "";
    private String mdfive = "";
    private int offerType;
    private int oriType;
    private String app_size = "0";
    private String ige_leadvideo_filesize = "0";
    private int ige_leadvideo_flag;
    private int ige_prefail;
    private String req_id = "";
    private String newSessionId = "";
    private String sessionIdBeforeAppendScenesAndLevel = "";
    private String level = "";
    private String scenes = "";
    private boolean rewarded;
    private boolean showRecoverList;
    private int reCoverListType;
    private int recoverlist_endcard;
    private Object abClickUrl;
    private String abClickTaskJson = "";
    private String adClickUrl = "";
    private String adImpressionUrl = "";
    private String adPkg = "";
    private String appstore_url = "";
    private String adCurrencyAmount = "";
    private String adCurrencyUnit = "";
    private String wallCover = "";
    private String wallIcon = "";
    private String wallDownloads = "";
    private String wallRate = "";
    private String wallTitle = "";
    private String endcardDes = "";
    private String endcardId = "";
    private String endcardMd5 = "";
    private String endcardUrl = "";
    private String endDownBtnText = "";
    private String endDownBtnBgColor = "";
    private String endDownBtnTextColor = "";
    private String endDownBtnEdgeColor = "";
    private String endShopPic = "";
    private int if_show_endcard;
    private int paidCountTime = 30;
    private boolean iveIsRewardedByLastState = true;
    private String igeOfflineUrl = "";
    private String appname = "";
    private String playicon_type = "";
    private String playiconObj = "{}";
    private String playicon_video_url = "";
    private String playicon_h5_localPath = "";
    private String playicon_video_localPath = "";

    public AdData() {
    }

    public AdData(String campaignid, String resourceUrl, String version, String mdfive, int offerType,
                  String offerid, String creativeid) {
        this.campaignid = campaignid;
        this.resourceUrl = resourceUrl;
        this.version = version;
        this.mdfive = mdfive;
        this.offerType = offerType;
        this.offerid = offerid;
        this.creativeid = creativeid;
    }

    /**
     * Reads an offer of the cached offers JSON; a field that it leaves out keeps its default.
     */
    public AdData(JSONObject json) {
        this(json.optString("campaignid"), json.optString("resourceUrl"), json.optString("version"),
                json.optString("mdfive"), json.optInt("offerType"), json.optString("offerid"),
                json.optString("creativeid"));
        oriType = json.optInt("oriType");
        app_size = json.optString("app_size", app_size);
        ige_leadvideo_filesize = json.optString("ige_leadvideo_filesize", ige_leadvideo_filesize);
        ige_prefail = json.optInt("ige_prefail");
        req_id = json.optString("req_id");
        sessionIdBeforeAppendScenesAndLevel = json.optString("sessionId");
        newSessionId = sessionIdBeforeAppendScenesAndLevel;
        rewarded = json.optBoolean("rewarded");
        showRecoverList = json.optBoolean("showRecoverList");
        reCoverListType = json.optInt("reCoverListType");
        recoverlist_endcard = json.optInt("recoverlist_endcard");
        abClickUrl = json.opt("abClickUrl");
        abClickTaskJson = json.optString("abClickTaskJson");
        adClickUrl = json.optString("adClickUrl");
        adImpressionUrl = json.optString("adImpressionUrl");
        adPkg = json.optString("adPkg");
        appstore_url = json.optString("appstore_url");
        adCurrencyAmount = json.optString("adCurrencyAmount");
        adCurrencyUnit = json.optString("adCurrencyUnit");
        wallCover = json.optString("wallCover");
        wallIcon = json.optString("wallIcon");
        wallDownloads = json.optString("wallDownloads");
        wallRate = json.optString("wallRate");
        wallTitle = json.optString("wallTitle");
        endcardDes = json.optString("endcardDes");
        endcardId = json.optString("endcardId");
        endcardMd5 = json.optString("endcardMd5");
        endcardUrl = json.optString("endcardUrl");
        endDownBtnText = json.optString("endDownBtnText");
        endDownBtnBgColor = json.optString("endDownBtnBgColor");
        endDownBtnTextColor = json.optString("endDownBtnTextColor");
        endDownBtnEdgeColor = json.optString("endDownBtnEdgeColor");
        endShopPic = json.optString("endShopPic");
        if_show_endcard = json.optInt("if_show_endcard");
        paidCountTime = json.optInt("paidCountTime", paidCountTime);
        iveIsRewardedByLastState = json.optBoolean("iveIsRewardedByLastState", true);
        igeOfflineUrl = json.optString("igeOfflineUrl");
        appname = json.optString("appname");
        playicon_type = json.optString("playicon_type");
        playicon_video_url = json.optString("playicon_video_url");
        JSONObject playicon = json.optJSONObject("playiconObj");
        playiconObj = playicon != null ? playicon.toString() : playiconObj;
    }

    public String getCampaignid() {
        return campaignid;
    }

    public String getOfferid() {
        return offerid;
    }

    public String getCreativeid() {
        return creativeid;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getMdfive() {
        return mdfive;
    }

    public int getOfferType() {
        return offerType;
    }

    public int getOriType() {
        return oriType;
    }

    public String getApp_size() {
        return app_size;
    }

    public void setApp_size(String app_size) {
        this.app_size = app_size;
    }

    public String getIge_leadvideo_filesize() {
        return ige_leadvideo_filesize;
    }

    public void setIge_leadvideo_filesize(String ige_leadvideo_filesize) {
        this.ige_leadvideo_filesize = ige_leadvideo_filesize;
    }

    public int getIge_leadvideo_flag() {
        return ige_leadvideo_flag;
    }

    public void setIge_leadvideo_flag(int ige_leadvideo_flag) {
        this.ige_leadvideo_flag = ige_leadvideo_flag;
    }

    public int getIge_prefail() {
        return ige_prefail;
    }

    public String getReq_id() {
        return req_id;
    }

    public String getNewSessionId() {
        return newSessionId;
    }

    public void setNewSessionId(String newSessionId) {
        this.newSessionId = newSessionId;
    }

    public String getSessionIdBeforeAppendScenesAndLevel() {
        return sessionIdBeforeAppendScenesAndLevel;
    }

    public void setSessionIdBeforeAppendScenesAndLevel(String sessionId) {
        this.sessionIdBeforeAppendScenesAndLevel = sessionId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getScenes() {
        return scenes;
    }

    public void setScenes(String scenes) {
        this.scenes = scenes;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public boolean isShowRecoverList() {
        return showRecoverList;
    }

    public void setShowRecoverList(boolean showRecoverList) {
        this.showRecoverList = showRecoverList;
    }

    public int getReCoverListType() {
        return reCoverListType;
    }

    public int getRecoverlist_endcard() {
        return recoverlist_endcard;
    }

    public Object getAbClickUrl() {
        return abClickUrl;
    }

    public String getAbClickTaskJson() {
        return abClickTaskJson;
    }

    public String getAdClickUrl() {
        return adClickUrl;
    }

    public String getAdImpressionUrl() {
        return adImpressionUrl;
    }

    public String getAdPkg() {
        return adPkg;
    }

    public String getAppstore_url() {
        return appstore_url;
    }

    public String getAdCurrencyAmount() {
        return adCurrencyAmount;
    }

    public String getAdCurrencyUnit() {
        return adCurrencyUnit;
    }

    public String getWallCover() {
        return wallCover;
    }

    public String getWallIcon() {
        return wallIcon;
    }

    public String getWallDownloads() {
        return wallDownloads;
    }

    public String getWallRate() {
        return wallRate;
    }

    public String getWallTitle() {
        return wallTitle;
    }

    public String getEndcardDes() {
        return endcardDes;
    }

    public String getEndcardId() {
        return endcardId;
    }

    public String getEndcardMd5() {
        return endcardMd5;
    }

    public String getEndcardUrl() {
        return endcardUrl;
    }

    public String getEndDownBtnText() {
        return endDownBtnText;
    }

    public String getEndDownBtnBgColor() {
        return endDownBtnBgColor;
    }

    public String getEndDownBtnTextColor() {
        return endDownBtnTextColor;
    }

    public String getEndDownBtnEdgeColor() {
        return endDownBtnEdgeColor;
    }

    public String getEndShopPic() {
        return endShopPic;
    }

    public int getIf_show_endcard() {
        return if_show_endcard;
    }

    public int getPaidCountTime() {
        return paidCountTime;
    }

    public boolean isIveIsRewardedByLastState() {
        return iveIsRewardedByLastState;
    }

    public String getIgeOfflineUrl() {
        return igeOfflineUrl;
    }

    public String getAppname() {
        return appname;
    }

    public String getPlayicon_type() {
        return playicon_type;
    }

    public String getPlayiconObj() {
        return playiconObj;
    }

    public String getPlayicon_video_url() {
        return playicon_video_url;
    }

    public String getPlayicon_h5_localPath() {
        return playicon_h5_localPath;
    }

    public void setPlayicon_h5_localPath(String path) {
        this.playicon_h5_localPath = path;
    }

    public String getPlayicon_video_localPath() {
        return playicon_video_localPath;
    }

    public void setPlayicon_video_localPath(String path) {
        this.playicon_video_localPath = path;
    }
}
