package com.belbelix.androidsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Belbelix SDK's pool of loaded ads of a placement, kept in memory.
 */
public class AdPooling {
    private final List<BaseModel> ads = new ArrayList<>();

    public AdPooling(Context context, String placement) {
    }

    public List<BaseModel> getAds() {
        return new ArrayList<>(ads);
    }

    public void addToPool(List<BaseModel> models) {
        ads.addAll(models);
    }

    public void removeFromPool(BaseModel model) {
        ads.remove(model);
    }
}
