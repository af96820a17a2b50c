package com.welriren;

import android.content.Context;

/**
 * Stand-in for the Batmobi SDK's ad request: placement, format, creatives, ad count and listener.
 */
public class MntBuild {
    public IAdListener mAdListener;
    public String mPlacementId;
    final Context context;
    public final int type;
    /** The number of ads a native load gives: the request's, else the init config's. */
    public final int adsNum;

    MntBuild(Builder builder) {
        context = builder.context;
        mPlacementId = builder.placementId;
        type = builder.type;
        adsNum = builder.adsNum > 0 ? builder.adsNum : MntLib.defaultAdsNum();
        mAdListener = builder.listener;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        final Context context;
        final String placementId;
        final int type;
        final IAdListener listener;
        String[] creatives;
        int adsNum;

        public Builder(Context context, String placementId, int type, IAdListener listener) {
            this.context = context;
            this.placementId = placementId;
            this.type = type;
            this.listener = listener;
        }

        public Builder setCreatives(String... creatives) {
            this.creatives = creatives;
            return this;
        }

        public Builder setAdsNum(int adsNum) {
            this.adsNum = adsNum;
            return this;
        }

        public MntBuild build() {
            return new MntBuild(this);
        }
    }
}
