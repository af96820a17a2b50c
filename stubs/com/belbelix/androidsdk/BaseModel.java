package com.belbelix.androidsdk;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for one Belbelix ad as the server sends it: id, texts, images, destination and
 * AdChoices urls. Valid with an id and a destination url.
 */
public class BaseModel {
    final JSONObject json;
    final String requestId;
    public String provider = "belbelix";

    public BaseModel(JSONObject json, String requestId) {
        this.json = json == null ? new JSONObject() : json;
        this.requestId = requestId;
    }

    BaseModel(BaseModel model) {
        this(model.json, model.requestId);
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(getId()) && !TextUtils.isEmpty(getDestinationUrl());
    }

    public String getId() {
        return json.optString("id", null);
    }

    public boolean hasVastTag() {
        return !TextUtils.isEmpty(json.optString("vast", null));
    }

    public VideoModel getVideo() {
        return hasVastTag() ? new VideoModel(json.optString("vast")) : null;
    }

    public ImageModel getImage() {
        return new ImageModel(json.optString("image", null));
    }

    public String getDestinationUrl() {
        return json.optString("destinationUrl", null);
    }

    public List<String> getClickUrls() {
        return new ArrayList<>();
    }

    public List<String> getTrackers() {
        return new ArrayList<>();
    }
}
