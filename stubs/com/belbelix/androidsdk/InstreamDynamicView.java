package com.belbelix.androidsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbelix.androidsdk.ui.AdChoicesView;

/**
 * Stand-in for the Belbelix SDK's ad row built from a server layout: the default layout, a row
 * of title, description, call to action and the AdChoices mark; a click on the row is the ad's.
 */
class InstreamDynamicView extends InstreamView {

    InstreamDynamicView(BelbelixInstreamController controller, String layout) {
        super(controller);
    }

    @Override
    View onCreateView(ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setBackgroundColor(Color.rgb(255, 243, 224));
        for (int i = 0; i < 3; i++) {
            TextView text = new TextView(context);
            text.setTextColor(Color.BLACK);
            row.addView(text);
        }
        row.addView(new AdChoicesView(context));
        return row;
    }

    @Override
    void onBindView(View view, BaseModel model) {
        ViewGroup row = (ViewGroup) view;
        bind(row, (TextView) row.getChildAt(0), (TextView) row.getChildAt(1), (TextView) row.getChildAt(2), model);
        ((AdChoicesView) row.getChildAt(3)).setAdChoices(new CustomModel(model).getAdChoices(), controller);
    }
}
