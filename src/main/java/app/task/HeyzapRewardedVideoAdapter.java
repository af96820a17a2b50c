/*
 * Fetches and shows Heyzap incentivized videos under the tag "video" as a singleton adapter. A
 * status listener registered on the first load clears loading and relays events. Readiness is
 * asked of the SDK on each call rather than kept in a flag.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.os.Build;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;

public final class HeyzapRewardedVideoAdapter extends BaseRewardedAdapter{

    /**
     * Package-visible so the status listener can clear it when a fetch ends.
     */
    boolean loading = false;

    private boolean initialized = false;

    private  HeyzapRewardedVideoAdapter(){}

    private static HeyzapRewardedVideoAdapter instance = new HeyzapRewardedVideoAdapter();

    public static HeyzapRewardedVideoAdapter getInstance() {
        return instance;
    }
    @Override
    public void loadAd(AdBase placement0) {
        super.loadAd(placement0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (!loading) {
                if (!initialized) {
                    IncentivizedAd.setOnStatusListener(createStatusListener());
                    initialized = true;
                }

                // Reported before the try, so the start is sent even when the fetch call then
                // throws.
                callback.onAdStartLoad(placement0);
                try {
                    loading = true;
                    IncentivizedAd.fetch("video");
                }catch (Exception e){
                    // Clearing the flag lets the next loadAd try again.
                    loading = false;
                    callback.onAdError(placement0, "Heyzap load Exception!", e);
                }
            }
        }

    }

    @Override
    public boolean isReady() {
        // Asks the SDK on every call, so the answer can change without any listener event.
        return IncentivizedAd.isAvailable();
    }

    @Override
    public String getName() {
        return "heyzap";
    }

    public HeyzapAds.OnStatusListener createStatusListener() {
        return new RewardedVideoStatusListener(this);
    }

    @Override
    public void show(String scenes) {
        // With no video available this does nothing and reports no error.
        if (IncentivizedAd.isAvailable()) {
            try{
                adRequest.page = scenes;
                IncentivizedAd.display(UpdateManager.activity, "video");
            }catch (Exception e){
                callback.onAdError(adRequest, "show Video error!", e);
            }
        }
    }
}
