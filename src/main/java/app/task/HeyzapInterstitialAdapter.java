/*
 * Loads and shows Heyzap interstitials through the SDK's static InterstitialAd calls, all under
 * the tag "interstitial", as a singleton adapter. The status listener, registered on the first
 * load, sets ready and clears loading; isReady and loadAd read those flags.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.os.Build;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;

public final class HeyzapInterstitialAdapter extends BaseInterstitialAd {

    /**
     * Package-visible so InterstitialStatusListener can clear it when a fetch succeeds or fails.
     */
    boolean loading = false;
    private boolean initialized = false;

    private  HeyzapInterstitialAdapter(){}

    private static HeyzapInterstitialAdapter instance = new HeyzapInterstitialAdapter();

    public static HeyzapInterstitialAdapter getInstance() {
        return instance;
    }

    @Override
    public void loadAd(AdBase placement0) {
        super.loadAd(placement0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The listener clears loading when the fetch ends (available or failed).
            if (!loading) {
                // The status listener is registered only on the first load that gets this far.
                if (!initialized) {
                    InterstitialAd.setOnStatusListener(createStatusListener());
                    initialized = true;
                }

                try {
                    callback.onAdStartLoad(placement0);
                    loading = true;
                    InterstitialAd.fetch("interstitial");
                }catch (Exception e) {
                    // Clearing the flag lets the next loadAd try again after the fetch call
                    // throws.
                    loading = false;
                    callback.onAdError(placement0, "load add error!", e);
                }
            }
        }
    }

    @Override
    public void showAd(String scenes) {
        try {
            // The scene is stored on the adRequest before display, so later callbacks carry it.
            this.adRequest.page = scenes;
            InterstitialAd.display(UpdateManager.activity, "interstitial");
        }catch (Exception e){
            callback.onAdError(adRequest, "showInterstitial error!", e);
        }
    }

    @Override
    public boolean isReady() {
        // Set by the status listener on availability and cleared when the ad hides.
        return ready;
    }


    public HeyzapAds.OnStatusListener createStatusListener() {
        return new InterstitialStatusListener(this);
    }

    @Override
    public String getName() {
        return "heyzap";
    }
}
