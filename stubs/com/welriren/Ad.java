package com.welriren;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for one Batmobi ad: texts, an icon url and creative urls by size (none for the
 * stand-in's ads).
 */
public class Ad {
    public static final String AD_CREATIVE_SIZE_320X200 = "320x200";

    private final String name;
    private final String description;

    public Ad(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getIcon() {
        return null;
    }

    public List getCreatives(String size) {
        return new ArrayList<String>();
    }
}
