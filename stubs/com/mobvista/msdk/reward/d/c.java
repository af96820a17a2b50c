package com.mobvista.msdk.reward.d;

import com.mobvista.msdk.base.entity.CampaignUnit;
import com.mobvista.msdk.out.Frame;

import java.util.List;

import org.apache.http.Header;

/**
 * Stand-in for the Mobvista SDK's callback of a campaign request: the campaigns (with the
 * answer's headers), a failure, or the native frames.
 */
public abstract class c {
    public abstract void a(Header[] headers, CampaignUnit campaignUnit);

    public abstract void b(int code, String msg);

    public abstract void a(List<Frame> list);
}
