package com.duapps.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.interstitial.InterstitialAction;
import com.duapps.ad.interstitial.InterstitialManager;

/**
 * Stand-in for the DU ad SDK's interstitial screen: the ad prepared for the intent's pid, as
 * plain texts with its call to action and a close button; it broadcasts that it is presented,
 * and dismissed when it goes away.
 */
public class InterstitialAdActivity extends Activity {
    private int pid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pid = getIntent().getIntExtra("pid", 0);
        NativeAd ad = InterstitialManager.getInstance().get(pid);
        if (ad == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.rgb(38, 50, 56));
        TextView close = text("X", Color.DKGRAY);
        close.setContentDescription("close");
        close.setOnClickListener(v -> finish());
        layout.addView(close);
        layout.addView(text(ad.getAdTitle(), Color.TRANSPARENT));
        layout.addView(text(ad.getAdBody(), Color.TRANSPARENT));
        TextView action = text(ad.getAdCallToAction(), Color.rgb(67, 160, 71));
        ad.registerViewForInteraction(action);
        layout.addView(action);
        setContentView(layout);
        broadcast(InterstitialAction.INTERSTITIAL_AD_PRESENT);
    }

    private TextView text(String text, int background) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(background);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    private void broadcast(InterstitialAction action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new android.content.Intent(action.toAction(pid)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (InterstitialManager.getInstance().get(pid) != null) {
            broadcast(InterstitialAction.INTERSTITIAL_AD_DISMISSED);
        }
    }
}
