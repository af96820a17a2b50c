package com.mobvista.msdk.base.entity;

/**
 * Stand-in for a Mobvista SDK video report (play finished, end screen shown, play error) and its
 * text form, "key=value" pairs joined with "&amp;".
 */
public class VideoReportData {
    private final String text;

    public VideoReportData(String key, int networkType, int playStatus, int position, int videoLength, String url, int bty) {
        text = "key=" + key + "&network_type=" + networkType + "&play_status=" + playStatus + "&position=" + position
                + "&video_length=" + videoLength + "&url=" + url + "&bty=" + bty;
    }

    public VideoReportData(String key, String requestId, String unitId, int networkType, String campaignId, int endscreenType) {
        text = "key=" + key + "&request_id=" + requestId + "&unit_id=" + unitId + "&network_type=" + networkType
                + "&cid=" + campaignId + "&endscreen_type=" + endscreenType;
    }

    public VideoReportData(String key, int networkType, String url, String error) {
        text = "key=" + key + "&network_type=" + networkType + "&url=" + url + "&reason=" + error;
    }

    public static String createPlayFinshReportData(VideoReportData data) {
        return data.text;
    }

    public static String createEndingPageShowReportData(VideoReportData data) {
        return data.text;
    }
}
