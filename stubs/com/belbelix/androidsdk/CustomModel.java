package com.belbelix.androidsdk;

/**
 * Stand-in for a Belbelix custom native ad: the texts and images an app lays out itself.
 */
public class CustomModel extends BaseModel {

    public CustomModel(BaseModel model) {
        super(model);
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getCTAText() {
        return json.optString("cta");
    }

    public ImageModel getIcon() {
        return new ImageModel(json.optString("icon", null));
    }

    public AdChoices getAdChoices() {
        return new AdChoices(json.optString("adChoicesUrl", null));
    }
}
