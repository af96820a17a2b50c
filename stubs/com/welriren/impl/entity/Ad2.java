package com.welriren.impl.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welriren.Ad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Batmobi SDK's ad: texts, an icon, one creative image that serves every size,
 * the app's package and the click url.
 */
public class Ad2 extends Ad {
    public String advId;
    public String adId;
    public String clickUrl;
    private final String name;
    private final String description;
    private final String icon;
    private final String creative;
    private final String packageName;

    public Ad2(String adId, String name, String description, String icon, String creative, String packageName,
               String clickUrl) {
        this.adId = adId;
        this.advId = "standin";
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.creative = creative;
        this.packageName = packageName;
        this.clickUrl = clickUrl;
    }

    /** The call to action, or "Install" when the ad has none. */
    public static String getButtonText(Ad ad) {
        return ad == null || TextUtils.isEmpty(ad.getAdCallToAction()) ? "Install" : ad.getAdCallToAction();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getAdCallToAction() {
        return "Install";
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public float getStoreRating() {
        return 4.5f;
    }

    @Override
    public List<String> getCreatives(String size) {
        return creative == null ? new ArrayList<String>() : new ArrayList<>(Collections.singletonList(creative));
    }

    /** 1 for an app to install; the stand-in's ads all are. */
    public int getAppType() {
        return 1;
    }

    public String getCampId() {
        return adId;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(adId);
        out.writeString(name);
        out.writeString(description);
        out.writeString(icon);
        out.writeString(creative);
        out.writeString(packageName);
        out.writeString(clickUrl);
    }

    public static final Parcelable.Creator<Ad2> CREATOR = new Parcelable.Creator<Ad2>() {
        @Override
        public Ad2 createFromParcel(Parcel in) {
            return new Ad2(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString());
        }

        @Override
        public Ad2[] newArray(int size) {
            return new Ad2[size];
        }
    };
}
