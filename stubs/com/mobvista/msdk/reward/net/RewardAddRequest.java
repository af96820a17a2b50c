package com.mobvista.msdk.reward.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobvista.msdk.base.common.net.CommonRequestParams;
import com.mobvista.msdk.base.common.report.net.ReportResponseHandler;
import com.mobvista.msdk.base.utils.CommonLogUtil;

/**
 * Stand-in for the Mobvista SDK's server-side reward request (the Mobvista server is not rebuilt):
 * the request goes to the log and is answered as accepted, on the main looper.
 */
public class RewardAddRequest {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public RewardAddRequest(Context context) {
    }

    public void get(String url, CommonRequestParams params, final ReportResponseHandler responseHandler) {
        CommonLogUtil.i("RewardAddRequest", "GET " + url + params.getParamString());
        handler.post(() -> responseHandler.onSuccess(""));
    }
}
