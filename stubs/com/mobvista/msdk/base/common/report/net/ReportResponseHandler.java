package com.mobvista.msdk.base.common.report.net;

/**
 * Stand-in for the Mobvista SDK's answer handler of a report request.
 */
public interface ReportResponseHandler {
    void onSuccess(String response);

    void onFailed(String errorMsg);
}
