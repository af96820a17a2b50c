package com.arrkii.nativesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Arrkii SDK (its ad server is not rebuilt): after init, a preload for an app id
 * and placement id gives one stand-in campaign, empty ids fail; a click on a campaign reports its
 * store link. Results run on the main looper.
 */
public class SDK {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final SDK instance = new SDK();
    private static String appId;

    public static void init(Context context, String appId, String placementId, Object options) {
        SDK.appId = appId;
    }

    public static SDK getInstance(Context context) {
        return instance;
    }

    public void preLoadAd(String appId, final String placementId, Object options, final AdListener listener) {
        final boolean ok = SDK.appId != null && SDK.appId.equals(appId) && !TextUtils.isEmpty(appId)
                && !TextUtils.isEmpty(placementId);
        handler.post(() -> {
            if (ok) {
                listener.onPreLoadFinish(new Campaign(placementId));
            } else {
                listener.onLoadFailed("no campaign for " + appId + "_" + placementId);
            }
        });
    }

    public void clickAd(final Campaign campaign, boolean jump, final ClickListener listener) {
        handler.post(() -> {
            if (campaign != null) {
                listener.onAdClicked(campaign, campaign.getLink(), 200);
            } else {
                listener.onAdClickFailed(null, "no campaign");
            }
        });
    }
}
