package com.fennora.sdk.events;

import android.content.Context;
import android.text.TextUtils;

import com.fennora.sdk.model.ErrorReport;
import com.fennora.sdk.sen.DisplayUtil;
import com.fennora.sdk.utils.DeviceInfo;
import com.fennora.websdk.ImpressionLogger;

import org.json.JSONObject;

/**
 * 数据实体
 */
public class ErrorData {
    private IgeClientInfo igeClientInfo;
    private String ige_exp;
    private int video_type;
    private ErrorReport sanErrorBean;

    public ErrorData(ErrorReport sanErrorBean) {
        this.sanErrorBean = sanErrorBean;
    }

    /**
     * 将单个数据转换为JSONObject
     */
    public JSONObject toJsonObj(Context context){
        JSONObject sanJsonObj = new JSONObject();
        try {
            sanJsonObj.put("placement_id",sanErrorBean.getPlacementId());
            sanJsonObj.put("campaignid",sanErrorBean.getCampaignId());
            sanJsonObj.put("reason",sanErrorBean.getReason());
            sanJsonObj.put("user_id",sanErrorBean.getUserId());
            sanJsonObj.put("time_stamp",sanErrorBean.getTimeStamp());
            sanJsonObj.put("session_id",sanErrorBean.getSessionId());
            sanJsonObj.put("offerid",sanErrorBean.getOfferId());
            sanJsonObj.put("preload_time",sanErrorBean.getPreloadTime());
            sanJsonObj.put("broadcast_time",sanErrorBean.getBroadcastTime());
            sanJsonObj.put(DeviceInfo.KEY,sanErrorBean.getDeviceInfoValue());
            sanJsonObj.put("ss", ImpressionLogger.getInt(context,"ss",0));

            //是否支持ige_data上报
            int ige_log = DisplayUtil.getInt(context,"ige_log",0);
            if (ige_log == 1){
                String ige_data = sanErrorBean.getIgeData();
                if (!TextUtils.isEmpty(ige_data)) {
                    sanJsonObj.put("ige_data", ige_data);
                }

                ige_exp = sanErrorBean.getIgeExp();
                // An empty or null ige_exp is sent as "" so the key is always present once ige_log
                // is 1.
                if (TextUtils.isEmpty(ige_exp)){
                    ige_exp = "";
                }
                sanJsonObj.put("ige_exp", ige_exp);
            }

            // video_type is forced to 0 whenever ige_prefail is 0, regardless of the stored value.
            // For example, video_type 2 with ige_prefail 0 is sent as 0.
            video_type = sanErrorBean.getVideoType();
            if (sanErrorBean.getIgePrefail() == 0){
                video_type = 0;
            }
            sanJsonObj.put("video_type",video_type);
            sanJsonObj.put("is_ol", sanErrorBean.getIsOl());
            sanJsonObj.put("reqid", sanErrorBean.getReqId());

            sanJsonObj.put("dns_result", sanErrorBean.getDnsResult());
            sanJsonObj.put("dns_ip", sanErrorBean.getDnsIp());
            sanJsonObj.put("d_value_time", sanErrorBean.getDValueTime());

            // websdk的版本号
            sanJsonObj.put("websdk_version", sanErrorBean.getWebsdkVersion());
            sanJsonObj.put("leadvideo_flag", sanErrorBean.getLeadvideoFlag());

            sanJsonObj.put("uuid", sanErrorBean.getUuid());

            igeClientInfo = sanErrorBean.getIgeClientInfo();
            // Timing fields need both a client info object and ige_log 1. Otherwise their keys are
            // left out entirely.
            if(igeClientInfo != null && ige_log == 1) {
                sanJsonObj.put("clk_t",igeClientInfo.getClick_offer());
                sanJsonObj.put("view_appear_t",igeClientInfo.getView_appear());
                sanJsonObj.put("crt_w_t",igeClientInfo.getCreate_webview());
                sanJsonObj.put("lh5_bt",igeClientInfo.getLoad_h5_begin());
                sanJsonObj.put("lh5_et",igeClientInfo.getLoad_h5_end());
                sanJsonObj.put("init_w_bt",igeClientInfo.getInit_websdk_begin());
                sanJsonObj.put("init_w_et",igeClientInfo.getInit_websdk_end());
                sanJsonObj.put("init_w_flag",igeClientInfo.getInit_websdk_called());
                sanJsonObj.put("start_bt",igeClientInfo.getStart_websdk_begin());
                sanJsonObj.put("start_et",igeClientInfo.getStart_websdk_end());
                sanJsonObj.put("start_flag",igeClientInfo.getStart_websdk_called());

            }
            sanJsonObj.put("is_js_pl",sanErrorBean.getIsJsPl());
            sanJsonObj.put("lead_is_ol", sanErrorBean.getLeadIsOl());
            sanJsonObj.put("leadvideo_result",sanErrorBean.getLeadvideoResult());
            sanJsonObj.put("first_frame",sanErrorBean.getFirstFrame());
            sanJsonObj.put("co", sanErrorBean.getCo());
            sanJsonObj.put("ige_prefail", sanErrorBean.getIgePrefail());
            sanJsonObj.put("ige_preload_status", sanErrorBean.getIgePreloadStatus());

            sanJsonObj.put("lead_cont_reason",sanErrorBean.getLeadContReason());
            sanJsonObj.put("lead_cont_result",sanErrorBean.getLeadContResult());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return sanJsonObj;
    }
}
