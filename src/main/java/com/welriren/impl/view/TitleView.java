/*
 * Shows a loading image centered in a frame, sized from one screen dimension chosen by
 * orientation: the width is 60% of that dimension and the height is 30% of the width. If the
 * orientation is neither landscape nor portrait, screenSize stays 0 and the image has no size.
 */
package com.welriren.impl.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welriren.impl.util.AdUrlBuilder;
import com.welriren.impl.util.Drawables;

public class TitleView extends FrameLayout {
    private int screenSize;

    public TitleView(Context context) {
        super(context);

        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenSize = AdUrlBuilder.getScreenSize(context)[1];
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenSize = AdUrlBuilder.getScreenSize(context)[0];
        }
        // With screenSize 1080, the image is 648px wide and 194px tall.
        int pct = (int) (screenSize * 0.6);

        ImageView centerImage = new ImageView(context);
        LayoutParams layoutParams5 = new LayoutParams(pct, (int) (pct * 0.3));
        layoutParams5.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        centerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        centerImage.setLayoutParams(layoutParams5);

        centerImage.setImageDrawable(Drawables.REDIRECT_LOADING_IMG.getDrawable());

        addView(centerImage);
    }
}
