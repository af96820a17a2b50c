/*
 * A small ad badge: tapping the image toggles a second panel between visible and invisible, and
 * tapping that panel while shown opens the privacy page through AdProtoWebviewActivity.launch with
 * the stored url and orientation. setPrivacyUrl can be called at any time; the click handler reads
 * both fields when tapped, so the latest values apply.
 */
package com.fennora.websdk.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fennora.sdk.R;
import com.fennora.websdk.activity.AdProtoWebviewActivity;

public class AdProtoView extends LinearLayout {
    private ImageView ivAd;
    private RelativeLayout rlSen;
    /**
     * Passed to launch; every constructor starts it at portrait, which opens AdProtoPortActivity.
     */
    private int orienFrom;

    private String privacyUrl = "";

    public AdProtoView(Context context) {
        super(context);
        orienFrom = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        init(context);
    }

    public AdProtoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        orienFrom = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        init(context);
    }

    public AdProtoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        orienFrom = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        init(context);
    }

    private void init(final Context context) {
        inflate(context,R.layout.sdk_ad_proto,this);
        ivAd = (ImageView) findViewById(R.id.iv_ad);
        rlSen = (RelativeLayout) findViewById(R.id.rl_sen);
        // INVISIBLE, not GONE, keeps the panel's space in the layout so the badge does not shift.
        ivAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlSen.getVisibility() == View.VISIBLE)
                    rlSen.setVisibility(View.INVISIBLE);
                else
                    rlSen.setVisibility(View.VISIBLE);
            }
        });
        rlSen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard so the page only opens while the panel is showing.
                if (rlSen.getVisibility() == View.VISIBLE) {
                    AdProtoWebviewActivity.launch(context, privacyUrl, orienFrom);
                }
            }
        });
    }

    public void setPrivacyUrl(String url, int orientationFrom) {
        privacyUrl = url;
        orienFrom = orientationFrom;
    }
}
