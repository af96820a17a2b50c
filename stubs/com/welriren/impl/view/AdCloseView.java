package com.welriren.impl.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Batmobi SDK's close button: a white "X" on a dark grey square.
 */
public class AdCloseView extends TextView {
    public AdCloseView(Context context) {
        super(context);
        setText("X");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setGravity(Gravity.CENTER);
        setContentDescription("close");
    }
}
