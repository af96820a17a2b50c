package com.fennora.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.fennora.sdk.data.AdData;
import com.fennora.sdk.sen.SdkCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An app was removed: if it is an offer's app, the removal is reported.
 */
public class PackageRemovedHandler {
    public static final int EVENT_UNINSTALL = 41;

    public void handle(Context context, String packageName) {
        reportOfferPackage(context, packageName, "uninstall", EVENT_UNINSTALL);
    }

    /**
     * Queues the event for the offers whose app is this package.
     */
    static void reportOfferPackage(Context context, String packageName, String type, int eventId) {
        for (AdData data : SdkCore.getInstance().getOffers()) {
            if (!TextUtils.equals(data.getAdPkg(), packageName)) {
                continue;
            }
            JSONObject params = SdkConfig.getInstance().getCommonParams();
            try {
                params.put("pkg", packageName);
                params.put("campaignid", data.getCampaignid());
                params.put("offerid", data.getOfferid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SdkCore.getInstance().sendEvent(type, eventId, params);
        }
    }
}
