package com.mobvista.msdk.base.entity;

/**
 * Stand-in for a Mobvista SDK request kept to send again: url, method, body and user.
 */
public class ReportData {
    public final String url;
    public final String method;
    public final String body;
    public final String userId;

    public ReportData(String url, String method, String body, String userId) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.userId = userId;
    }
}
