package com.mobvista.msdk.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.base.utils.CommonLogUtil;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.NativeListener;

/**
 * Stand-in for the Mobvista SDK's clicks (its click server, which follows a click url to the
 * store, is not rebuilt): a click opens the campaign's click url, telling the tracking listener
 * it starts and ends; tracking urls go to the log.
 */
public class CommonClickControl {
    private final Context context;
    private NativeListener.NativeTrackingListener trackingListener;
    private boolean jump = true;

    public CommonClickControl(Context context, String unitId) {
        this.context = context;
    }

    public static void justDo302(Context context, CampaignEx campaign, String unitId, String url) {
        CommonLogUtil.i("CommonClickControl", "track " + url);
    }

    /** The click type of a unit setting for the campaign: the setting's, else the campaign's. */
    public static int getVBATtcType(int tcctype, CampaignEx campaign) {
        return tcctype != 0 ? tcctype : campaign.getTtc_type();
    }

    public void preClick(CampaignEx campaign, boolean background, int type) {
        justDo302(context, campaign, null, campaign.getClickURL());
    }

    public void setJump(boolean jump) {
        this.jump = jump;
    }

    public void addTackingListener(NativeListener.NativeTrackingListener listener) {
        trackingListener = listener;
    }

    public void click(Campaign campaign) {
        String url = ((CampaignEx) campaign).getClickURL();
        if (trackingListener != null) {
            trackingListener.onStartRedirection(campaign, url);
        }
        if (jump) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (trackingListener != null) {
            trackingListener.onFinishRedirection(campaign, url);
        }
    }
}
