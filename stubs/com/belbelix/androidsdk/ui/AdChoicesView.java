package com.belbelix.androidsdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.belbelix.androidsdk.AdChoices;
import com.belbelix.androidsdk.BaseController;

/**
 * Stand-in for the Belbelix SDK's AdChoices badge: a small "i" that opens the ad's AdChoices page.
 */
public class AdChoicesView extends TextView {

    public AdChoicesView(Context context) {
        super(context);
        setText("i");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(96, 125, 139));
    }

    public void setAdChoices(final AdChoices adChoices, final BaseController controller) {
        setOnClickListener(v -> controller.loadAdChoiceUrl(adChoices.getUrl()));
    }
}
