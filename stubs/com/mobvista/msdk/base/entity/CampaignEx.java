package com.mobvista.msdk.base.entity;

import com.mobvista.msdk.out.Campaign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Mobvista SDK rewarded video campaign: its app, images, video and tracking urls,
 * and when the video may be closed (watchMile, in seconds of play).
 */
public class CampaignEx extends Campaign {
    private final String id;
    private final String unitId;
    private String noticeUrl;

    public CampaignEx(String id, String unitId) {
        this.id = id;
        this.unitId = unitId;
        noticeUrl = getHost() + "/notice?cid=" + id;
    }

    public String getId() {
        return id;
    }

    public String getRequestId() {
        return "request-" + id;
    }

    public String getHost() {
        return "http://mobvista.standin.invalid";
    }

    public String getAppName() {
        return "Mobvista video " + unitId;
    }

    public String getAdCall() {
        return "Install";
    }

    public double getRating() {
        return 4.5;
    }

    public String getIconUrl() {
        return getHost() + "/res/1/icon.png";
    }

    public String getImageUrl() {
        return getHost() + "/res/1/icon.png";
    }

    public String getEndScreenUrl() {
        return null;
    }

    public String getVideoUrlEncode() {
        return getHost() + "/video/" + id + ".mp4";
    }

    public String getVideoResolution() {
        return "1280x720";
    }

    /** Seconds. */
    public int getVideoLength() {
        return 5;
    }

    public int getWatchMile() {
        return getVideoLength();
    }

    public int getTImp() {
        return 0;
    }

    public int getBty() {
        return 0;
    }

    public boolean isPreClick() {
        return false;
    }

    public int getTtc_type() {
        return 0;
    }

    public String getClickURL() {
        return getHost() + "/click?cid=" + id;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getImpressionURL() {
        return getHost() + "/impression?cid=" + id;
    }

    public String getOnlyImpressionURL() {
        return getHost() + "/only_impression?cid=" + id;
    }

    /** The advertiser's tracking url at each second of play. */
    public Map<Integer, String> getAdvImpList() {
        return new HashMap<>();
    }

    public List<String> getAdUrlList() {
        return new ArrayList<>();
    }
}
