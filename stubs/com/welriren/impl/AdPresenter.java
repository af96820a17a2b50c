package com.welriren.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.welriren.Ad;
import com.welriren.MntBuild;
import com.welriren.impl.display.AdSessionState;
import com.welriren.impl.display.InterstitialActivity;
import com.welriren.impl.entity.Ad2;
import com.welriren.listener.AdsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Batmobi SDK's ad requester and presenter (its ad server is not rebuilt): load
 * answers the request's number of stand-in ads to adsListener on the main looper; a shown ad
 * reports its impression to the shown build's listener; a click opens the click overlay
 * (InterstitialActivity), which leads to the ad's store page.
 */
public class AdPresenter {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static int requests;

    public AdsListener adsListener;
    private final Context context;

    public AdPresenter(Context context) {
        this.context = context;
    }

    /**
     * The stand-in ads' icon and creative: a 12x6 orange image on the image host of the app's
     * server setting (the manifest's server_domain), which the stand-in server serves.
     */
    private String image() {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return "http://img." + metaData.getString("server_domain") + "/res/1/batmobi.png";
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void load(final MntBuild build) {
        final int request = ++requests;
        final String image = image();
        handler.post(() -> {
            List<Ad> ads = new ArrayList<>();
            for (int i = 1; i <= build.adsNum; i++) {
                String id = build.mPlacementId + "-" + request + "-" + i;
                ads.add(new Ad2(id, "Batmobi ad " + build.mPlacementId + " #" + i, "Stand-in Batmobi ad",
                        image, image, "standin.batmobi." + i, "http://click.standin.invalid/" + id));
            }
            adsListener.onAdsLoaded(ads);
        });
    }

    public void onAdShown(Ad ad) {
        MntBuild build = AdSessionState.getInstance().getBuild();
        if (build != null) {
            build.mAdListener.onAdShowed();
        }
    }

    public void handleClick(Ad ad) {
        InterstitialActivity.launch(context, ad);
    }
}
