package com.dorvalia.one.adboost.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One of the SDK's own apps as the config gives it (the JSON keys are the field names). adtypes
 * names the formats that show it; adtype is the format of this copy; res and page are set when it
 * is shown and clicked.
 */
public class SelfAdData implements Serializable {
    public String pkgname;
    public String title;
    public String sdesc;
    public String ldesc;
    public String icon;
    public String iconurl;
    public List<SelfImageInfo> images;
    public List<String> adtypes;
    /** "install" or "follow" (AdType.installType / followType). */
    public String tasktype;
    /** For install tasks: "market", "browse" or "webview". */
    public String action;
    public String weburl;
    public Market market;
    public String feature;
    public String socialid;
    public String pageid;
    /** Offer reward and the seconds a follow task takes. */
    public int coins;
    public int duration;
    public String offer_title;
    public String offer_sdesc;
    public String offer_ldesc;

    public String res;
    public String page;
    public String adtype;

    /**
     * The markets that may open the app: ids of the config's "appinfo" entries.
     */
    public static class Market implements Serializable {
        public String main;
        public String[] other;
    }

    /** A random image of that shape, or null. */
    public SelfImageInfo getRandomImageByType(String type) {
        List<SelfImageInfo> list = new ArrayList<SelfImageInfo>();
        if (images != null) {
            for (SelfImageInfo image : images) {
                if (type.equals(image.imgtype)) {
                    list.add(image);
                }
            }
        }
        return list.isEmpty() ? null : list.get(new Random().nextInt(list.size()));
    }

    /** The exit dialog takes any of the images. */
    public SelfImageInfo getRandomImageByExit() {
        return images == null || images.isEmpty() ? null : images.get(new Random().nextInt(images.size()));
    }
}
