package com.welriren;

import android.os.Parcelable;

import java.util.List;

/**
 * Stand-in for one Batmobi ad: texts, a store rating, an icon url and creative urls by size. The
 * stand-in's ads are com.welriren.impl.entity.Ad2.
 */
public abstract class Ad implements Parcelable {
    public static final String AD_CREATIVE_SIZE_320X200 = "320x200";
    public static final String AD_CREATIVE_SIZE_1200x627 = "1200x627";

    public abstract String getName();

    public abstract String getDescription();

    public abstract String getAdCallToAction();

    public abstract String getIcon();

    public abstract float getStoreRating();

    public abstract List getCreatives(String size);
}
