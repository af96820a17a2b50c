package com.fennora.sdk.model;

import com.fennora.sdk.data.AdData;
import com.fennora.sdk.events.IgeClientInfo;

/**
 * A play or error report of the player, as ErrorData sends it. The player writes some values
 * under other names than the report reads them: online flag is "is_ol", the old session id is
 * "reqid", the action time is the time stamp, the error message is the reason.
 */
public class ErrorReport {
    private String placementId = "";
    private String campaignId = "";
    private String offerType = "";
    private String userId = "";
    private String sessionId = "";
    private String offerId = "";
    private String reqId = "";
    private int videoType;
    private int isOl;
    private String deviceModel = "";
    private String osVersion = "";
    private String extraParams = "";
    private long clickDelay;
    private String debugFlag = "";
    private String lastScene = "";
    private String leadvideoFlag = "";
    private String statsKey = "";
    private String sceneActive = "";
    private String retryFlag = "";
    private String loadFlag = "";
    private String switchFlag = "";
    private String errorCode = "";
    private AdData adData;
    private int errorType;
    private long timeStamp;
    private String status = "";
    private String reason = "";
    private long loadDuration;
    private long playCost;
    private int preload;
    private int igePrefail;
    private long preloadTime;
    private long broadcastTime;
    private String igeData = "";
    private String igeExp = "";
    private String dnsResult = "";
    private String dnsIp = "";
    private long dValueTime;
    private String websdkVersion = "";
    private String uuid = "";
    private IgeClientInfo igeClientInfo;
    private int isJsPl;
    private int leadIsOl;
    private String leadvideoResult = "";
    private String firstFrame = "";
    private String co = "";
    private int igePreloadStatus;
    private String leadContReason = "";
    private String leadContResult = "";

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getReqId() {
        return reqId;
    }

    public void setOldSessionId(String oldSessionId) {
        this.reqId = oldSessionId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getIsOl() {
        return isOl;
    }

    public void setOnlineFlag(int onlineFlag) {
        this.isOl = onlineFlag;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * The device facts: model, OS version and the extra parameters.
     */
    public String getDeviceInfoValue() {
        return deviceModel + "," + osVersion + "," + extraParams;
    }

    public void setClickDelay(long clickDelay) {
        this.clickDelay = clickDelay;
    }

    public void setDebugFlag(String debugFlag) {
        this.debugFlag = debugFlag;
    }

    public void setLastScene(String lastScene) {
        this.lastScene = lastScene;
    }

    public String getLeadvideoFlag() {
        return leadvideoFlag;
    }

    public void setLeadVideoFlag(String leadVideoFlag) {
        this.leadvideoFlag = leadVideoFlag;
    }

    public void setStatsKey(String statsKey) {
        this.statsKey = statsKey;
    }

    public void setSceneActive(String sceneActive) {
        this.sceneActive = sceneActive;
    }

    public void setRetryFlag(String retryFlag) {
        this.retryFlag = retryFlag;
    }

    public void setLoadFlag(String loadFlag) {
        this.loadFlag = loadFlag;
    }

    public void setSwitchFlag(String switchFlag) {
        this.switchFlag = switchFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setActionTime(long actionTime) {
        this.timeStamp = actionTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setErrorMsg(String errorMsg) {
        this.reason = errorMsg;
    }

    public void setLoadDuration(long loadDuration) {
        this.loadDuration = loadDuration;
    }

    public void setPlayCost(long playCost) {
        this.playCost = playCost;
    }

    public void setPreload(int preload) {
        this.preload = preload;
    }

    public int getIgePrefail() {
        return igePrefail;
    }

    public void setPrefail(int prefail) {
        this.igePrefail = prefail;
    }

    public long getPreloadTime() {
        return preloadTime;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    public String getIgeData() {
        return igeData;
    }

    public String getIgeExp() {
        return igeExp;
    }

    public String getDnsResult() {
        return dnsResult;
    }

    public String getDnsIp() {
        return dnsIp;
    }

    public long getDValueTime() {
        return dValueTime;
    }

    public String getWebsdkVersion() {
        return websdkVersion;
    }

    public String getUuid() {
        return uuid;
    }

    public IgeClientInfo getIgeClientInfo() {
        return igeClientInfo;
    }

    public int getIsJsPl() {
        return isJsPl;
    }

    public int getLeadIsOl() {
        return leadIsOl;
    }

    public String getLeadvideoResult() {
        return leadvideoResult;
    }

    public String getFirstFrame() {
        return firstFrame;
    }

    public String getCo() {
        return co;
    }

    public int getIgePreloadStatus() {
        return igePreloadStatus;
    }

    public String getLeadContReason() {
        return leadContReason;
    }

    public String getLeadContResult() {
        return leadContResult;
    }
}
