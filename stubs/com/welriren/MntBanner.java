package com.welriren;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for a loaded Batmobi 320x50 banner: a plain coloured row that reports its impression
 * once on screen and a click when clicked.
 */
public class MntBanner {
    private LinearLayout view;

    MntBanner(MntBuild build) {
        float density = build.getContext().getResources().getDisplayMetrics().density;
        view = new LinearLayout(build.getContext());
        TextView text = new TextView(build.getContext());
        text.setText("Batmobi banner " + build.mPlacementId);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.rgb(255, 87, 34));
        view.addView(text, new LinearLayout.LayoutParams((int) (320 * density), (int) (50 * density)));
        MntLib.track(view, build.mAdListener);
    }

    public LinearLayout getView() {
        return view;
    }

    public void clean() {
        view.setOnClickListener(null);
        view = null;
    }
}
