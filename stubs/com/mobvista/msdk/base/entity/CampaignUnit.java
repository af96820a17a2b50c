package com.mobvista.msdk.base.entity;

import java.util.List;

/**
 * Stand-in for the Mobvista SDK's answer to a campaign request: the campaigns of a unit.
 */
public class CampaignUnit {
    public List<CampaignEx> ads;
}
