/*
 * Loads one InMobi banner at a time and hands its view to the app's banner base class. loadAd
 * calls InMoBiAdSdk.initAd when InMoBiAdSdk.init is false, derives a numeric placement id from
 * adRequest.adId, builds a new InMobiBanner with the shared event listener and a density-scaled
 * layout, and starts the load. The listener turns SDK events into the inherited ready and loading
 * flags and into callback calls. getBannerView gives out the view only after a successful load,
 * once per load.
 */
package com.dorvalia.one.nads.ad.inmobi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorvalia.one.ads.common.AdSize;
import com.dorvalia.one.ads.model.AdBase;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

import app.task.AdConfig3;
import app.task.AdLogger;
import app.task.AppSettings;
import app.task.BannerAdapter;
import app.task.UpdateManager;

public class InMoBiAdBanner extends BannerAdapter {
    private final String tag = "InMoBi banner";
    /**
     * Replaced by setupBanner on each load with a positive placement id; null until an activity is
     * available.
     */
    private InMobiBanner banner;
    private String placementId;

    @Override
    public void loadAd(AdBase request) {
        super.loadAd(request);
        try {
            if (!InMoBiAdSdk.init) {
                InMoBiAdSdk.initAd();
            }
            // The placement id is the second underscore-separated part of adId; for example
            // "inmobi_1234" splits into two parts and gives "1234".
            String[] adidparam = adRequest.adId.split("_");
            if (adidparam.length >= 1) {
                placementId = adidparam[1];
            }
            // A non-numeric id makes parseLong throw, and the catch below reports it as a load
            // error; an id of zero or less returns with no callback at all.
            long pid = Long.parseLong(placementId);
            if (pid > 0) {
                setupBanner(pid);
                // Without an activity setupBanner leaves banner null, and nothing is loaded or
                // reported.
                if (banner != null) {
                    banner.load();
                    loading = true;
                    if (AdLogger.isDebug()) {
                        AdLogger.d(tag + " start load");
                    }
                    callback.onAdStartLoad(adRequest);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or setup is reported through onAdError with the exception
            // attached.
            e.printStackTrace();
            callback.onAdError(adRequest, tag + " start load error", e);
        }
    }

    @Override
    public boolean isReady() {
        if (ready) {
            return true;
        } else
            return false;
    }

    /**
     * Shared by every banner this adapter creates, so events from any of them set the same flags.
     */
    private BannerAdEventListener eventListener = new BannerAdEventListener() {
        @Override
        public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
            if (AdLogger.isDebug()) {
                AdLogger.d(tag + " onAdLoadSucceeded");
            }
            ready = true;
            loading = false;
            callback.onAdLoadSucceeded(adRequest);
        }

        @Override
        public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
            ready = false;
            loading = false;
            String error = InMoBiAdSdk.getErrorMsg(inMobiAdRequestStatus);
            // A load failure is reported as no fill; the message from InMoBiAdSdk.getErrorMsg is
            // only logged.
            callback.onAdNoFound(adRequest);
            AdLogger.d(tag + " onAdLoadFailed,error:" + error);
        }

        @Override
        public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
            callback.onAdClicked(adRequest);
        }

        @Override
        public void onAdDisplayed(InMobiBanner inMobiBanner) {
            if (AdLogger.isDebug()) {
                AdLogger.d(tag + " onAdDisplayed");
            }
            // Display is passed on through onAdShow; the ready flag was already cleared when
            // getBannerView handed out the view.
            loading = false;
            callback.onAdShow(adRequest);
        }

        @Override
        public void onAdDismissed(InMobiBanner inMobiBanner) {
            loading = false;
            if (AdLogger.isDebug()) {
                AdLogger.d(tag + " onAdDismissed");
            }
        }

        @Override
        public void onUserLeftApplication(InMobiBanner inMobiBanner) {
            if (AdLogger.isDebug()) {
                AdLogger.d(tag + " onUserLeftApplication");
            }
            loading = false;
        }

        @Override
        public void onRewardsUnlocked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
            if (AdLogger.isDebug()) {
                AdLogger.d(tag + " onRewardsUnlocked");
            }
        }

        @Override
        public void onRequestPayloadCreated(byte[] bytes) {
            if (AdLogger.isDebug()) {
                AdLogger.d(tag + " onRequestPayloadCreated");
            }
        }

        @Override
        public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
            if (AdLogger.isDebug()) {
                AdLogger.d(tag + " onRequestPayloadCreationFailed");
            }
        }
    };

    /**
     * Clears ready before returning the banner, so a second call returns null until the next load
     * succeeds.
     */
    @Override
    public View getBannerView() {
        AdLogger.d(tag + " show, ready:" + ready);
        if (ready) {
            ready = false;
            return banner;
        }

        return null;
    }

    /**
     * 设置Banner广告
     */
    private void setupBanner(long pid) {
        // Drops the reference to the previous banner before a new one is built.
        if (banner != null) {
            //释放广告
            banner = null;
        }
        if (UpdateManager.activity != null) {
            // The new banner uses the shared listener, the computed layout, no auto-refresh and no
            // animation, so each new ad needs another loadAd call.
            banner = new InMobiBanner(UpdateManager.activity, pid);
            // Set the listener
            banner.setListener(eventListener);
            // Set the ad unit size
            banner.setLayoutParams(createLayoutParams());
            // Turn off Auto-refresh
            banner.setEnableAutoRefresh(false);
            // Turn off animation
            banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
        }

    }

    /**
     * 创建屏幕参数
     */
    private RelativeLayout.LayoutParams createLayoutParams() {
        // Falls back to 320 by 50 unscaled pixels when the array does not hold exactly two values.
        int[] size = getBannerSize();
        int width;
        int height;
        if (size.length == 2) {
            width = size[0];
            height = size[1];
        } else {
            width = 320;
            height = 50;
        }
        if (AdLogger.isDebug()) {
            AdLogger.d(tag + " width:" + width + " height:" + height);
        }
        // The banner sits at the bottom of a RelativeLayout parent, centred horizontally.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        //底部对齐
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    /**
     * 按照屏幕密度获取Banner的大小
     */
    private int[] getBannerSize() {
        // Checks run in order: tablets get 640 by 100, a bannerSize of 0 gives 320 by 50, the 728
        // unit gives full width by 90, the 468 unit gives full width by 60, and anything else
        // gives 320 by 50; all numbers are scaled except MATCH_PARENT.
        if (AppSettings.isTablet()) {
            return new int[]{scaleByDensity(640),
                    scaleByDensity(100)};
        }
        if (AdConfig3.getInstance().bannerSize == 0) {
            return new int[]{scaleByDensity(320),
                    scaleByDensity(50)};
        }
        if (AdSize.adSize == AdSize.SizeUnit.ADSIZE_UNIT_728) {
            return new int[]{ViewGroup.LayoutParams.MATCH_PARENT,
                    scaleByDensity(90)};
        } else if (AdSize.adSize == AdSize.SizeUnit.ADSIZE_UNIT_468) {
            return new int[]{ViewGroup.LayoutParams.MATCH_PARENT,
                    scaleByDensity(60)};
        } else {
            return new int[]{scaleByDensity(320),
                    scaleByDensity(50)};
        }
    }

    /**
     * Multiplies by AdSize.density and truncates; with a density of 1.5, 50 becomes 75. A density
     * of zero or less returns the value unchanged.
     */
    private int scaleByDensity(int pixels) {
        if (AdSize.density > 0.00f) {
            return (int) (pixels * AdSize.density);
        }
        return pixels;
    }

    @Override
    public String getName() {
        return "inmobi";
    }
}
