/*
 * Shows a dimmed overlay with a title view while ClickTracker resolves the clicked ad, then closes
 * itself and opens the resolved target. launch is the entry point: it puts the ad in an intent
 * extra, which onCreate reads back; a missing ad or any failure finishes the activity at once.
 */
package com.welriren.impl.display;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.welriren.Ad;
import com.welriren.MntActivity;
import com.welriren.impl.Constants;
import com.welriren.impl.util.AdUrlBuilder;
import com.welriren.impl.entity.Ad2;
import com.welriren.impl.entity.TrackingEvent;
import com.welriren.impl.handler.ClickTracker;
import com.welriren.impl.view.TitleView;

/**
 * 点击广告后显示半透明遮罩并处理跳转目标的Activity.
 */
public class InterstitialActivity extends com.welriren.impl.ActivityDelegate implements ClickTracker.Callback {

    private static final String adExtraKey = Constants.INTERSTITIAL_AD_EXTRA;
    private Ad ad;

    public InterstitialActivity(Activity activity) {
        super(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            ad = activity.getIntent().getParcelableExtra(adExtraKey);
            if (ad != null) {
                Ad2 impl = (Ad2) this.ad;
                RelativeLayout.LayoutParams params_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                params_title.addRule(RelativeLayout.CENTER_IN_PARENT);
                TitleView titleView = new TitleView(activity);
                RelativeLayout parentContainer = new RelativeLayout(activity);
                parentContainer.addView(titleView, params_title);
                // Alpha 160 of 255 makes the black backdrop roughly 63 percent opaque.
                ColorDrawable cd = new ColorDrawable(Color.BLACK);
                cd.setAlpha(160);
                parentContainer.setBackgroundDrawable(cd);
                activity.setContentView(parentContainer);
                // The tracking event is built from the ad's campaign id, package name, advId, adId
                // and click URL, and this activity is passed as the callback that receives the
                // result.
                TrackingEvent trackingEvent = new TrackingEvent(impl.getCampId(), impl.getPackageName(), impl.advId, impl.adId,
                        impl.clickUrl);
                ClickTracker.start(activity, trackingEvent, this, false);
            } else {
                activity.finish();
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            activity.finish();
        }

    }

    @Override
    public final void onAdSelected(TrackingEvent tracker) {
        // finish only schedules the close, so activity remains usable as the context for opening
        // the target.
        activity.finish();
        AdUrlBuilder.openTarget(activity, tracker);
    }

    public static void launch(Context activity, Ad ad) {
        // A null context or ad is ignored, and start failures are only printed.
        if (activity != null && ad != null) {
            try {
                Intent intent = MntActivity.getIntent(activity, InterstitialActivity.class);
                intent.putExtra(adExtraKey, ad);
                activity.startActivity(intent);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

        }

    }
}
