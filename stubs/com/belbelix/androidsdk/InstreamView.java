package com.belbelix.androidsdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Belbelix SDK's ad row of a list: it creates the row, binds an ad to it (texts,
 * images, and the click to the controller) and knows its video view.
 */
abstract class InstreamView {
    final BelbelixInstreamController controller;

    InstreamView(BelbelixInstreamController controller) {
        this.controller = controller;
    }

    abstract View onCreateView(ViewGroup parent);

    abstract void onBindView(View view, BaseModel model);

    boolean containsVideoView(View view) {
        return view instanceof VideoView;
    }

    void clear() {
    }

    /** Binds a text and the click of the row's container. */
    void bind(View container, TextView title, TextView details, TextView action, final BaseModel model) {
        CustomModel ad = new CustomModel(model);
        if (title != null) title.setText(ad.getTitle());
        if (details != null) details.setText(ad.getDescription());
        if (action != null) action.setText(ad.getCTAText());
        if (container != null) {
            container.setOnClickListener(v -> controller.handleClickOnAdView(model, v));
        }
    }
}
