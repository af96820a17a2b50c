package com.dorvalia.one.ads.model;

/**
 * One ad slot: the network name, the ad type, the network's ad id, the page it shows on and its
 * weight among the slots of the same type.
 */
public class AdBase {
    public String name;
    public String type;
    public String adId;
    public String page;
    public Integer weight;

    public AdBase() {
    }

    public AdBase(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
