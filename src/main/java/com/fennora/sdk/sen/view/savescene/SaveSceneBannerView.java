package com.fennora.sdk.sen.view.savescene;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The recover list of the endcard: a row (or column) of the other offers' icons.
 */
public class SaveSceneBannerView extends LinearLayout {

    /**
     * Told which offer of the list was tapped, and its place as reported (from 1).
     */
    public interface OnRecoverItemListener {
        void onItemClick(int pos, int reportAdPos);
    }

    public SaveSceneBannerView(Context context) {
        super(context);
    }

    public SaveSceneBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(RecoverListAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, this));
        }
    }
}
