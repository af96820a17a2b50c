/*
 * Adapts the inherited callbacks into two abstract hooks: the header-and-campaign callback passes
 * on only the campaign, the error callback passes its code and message, and frame lists are
 * ignored.
 */
package com.mobvista.msdk.reward.d;

import com.mobvista.msdk.base.entity.CampaignUnit;
import com.mobvista.msdk.out.Frame;

import java.util.List;

import org.apache.http.Header;

public abstract class a_2 extends c {
    @Override
    public void a(Header[] headers, CampaignUnit campaignUnit) {
        a(campaignUnit);
    }

    @Override
    public void b(int code, String msg) {
        a(code, msg);
    }

    @Override
    public void a(List<Frame> list) {

    }

    public abstract void a(CampaignUnit campaignUnit);
    public abstract void a(int code, String msg);
}
