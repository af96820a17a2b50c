package com.mobvista.msdk.videocommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Stand-in for the Mobvista SDK's star rating: five stars showing the score.
 */
public class StarLevelView extends RatingBar {
    public StarLevelView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setIsIndicator(true);
    }

    public void initScore(double score) {
        setRating((float) score);
    }
}
