/*
 * Connects the IronSource rewarded video API to the app's provider interface. While enabled,
 * loading only registers an IronSourceRewardedListener with IronSource; availability arrives later
 * through that listener. isReady and show ask IronSource directly whether a video is available.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSourceRewardedAd extends BaseRewardedAdapter {

    private static IronSourceRewardedAd INSTANCE = new IronSourceRewardedAd();

    private RewardedVideoListener listener;

    private IronSourceRewardedAd() {
        super();
    }

    public static IronSourceRewardedAd getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadAd(AdBase adRequest2) {
        super.loadAd(adRequest2);
        if (isEnabled()) {
            // Once listener is assigned, later loads skip registration. An exception from creating
            // or registering it is dropped without a callback.
            if (this.listener == null) {
                try {
                    this.listener = this.createListener();
                    IronSource.setRewardedVideoListener(listener);
                } catch (Exception e) {

                }
            }
        }
    }

    private RewardedVideoListener createListener() {
        return new IronSourceRewardedListener(this);
    }

    @Override
    public boolean isReady() {
        boolean ret = false;
        try {
            ret = IronSource.isRewardedVideoAvailable();
        }catch (Exception e) {
            // The failure is reported with no exception attached, and the method returns false.
            callback.onAdError(adRequest, "check ready error!", null);
        }
        return ret;
    }

    @Override
    public String getName() {
        return "ironsource";
    }


    @Override
    public void show(String page) {
        try {
            // When no video is available, nothing is shown, no callback fires, and the page is not
            // recorded.
            if (IronSource.isRewardedVideoAvailable()) {
                this.adRequest.page = page;
                IronSource.showRewardedVideo();
            }
        }catch (Exception e) {
            callback.onAdError(adRequest, "show error!", e);
        }
    }
}
