/*
 * Loads and shows ironSource interstitials as a singleton adapter. A listener installed on the
 * first load sets ready and clears loading, which isReady and loadAd read.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSourceInterstitialAdapter extends BaseInterstitialAd {

    boolean loading = false;

    private static IronSourceInterstitialAdapter instance = new IronSourceInterstitialAdapter();

    public static IronSourceInterstitialAdapter getInstance() {
        return instance;
    }

    private IronSourceInterstitialAdapter(){}


    @Override
    public void loadAd(AdBase placement0) {
        super.loadAd(placement0);
        // Skips when isEnabled is false or a load is already running.
        if (isEnabled() && !loading) {
            try {
                // The listener is made and handed to the SDK only once, then kept in the field.
                if (this.listener == null) {
                    listener = createListener();
                    IronSource.setInterstitialListener(listener);
                }
                // The listener clears this on ready or on load failure.
                loading = true;
                IronSource.loadInterstitial();
                callback.onAdStartLoad(placement0);
            }catch (Exception e){
                // Clearing the flag lets the next loadAd try again.
                loading = false;
                callback.onAdError(placement0, "ironSource load error!", e);
            }
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "ironsource";
    }

    /**
     * Null until the first load that passes the checks.
     */
    private InterstitialListener listener = null;

    public InterstitialListener createListener() {
        return new IronSourceInterstitialListener(this);
    }

    @Override
    public void showAd(String scenes) {
        try{
            // The scene is stored on the request so later callbacks carry it.
            this.adRequest.page = scenes;
            IronSource.showInterstitial();
        }catch (Exception e){
            callback.onAdError(adRequest, "ironSource interstitial show error!", e);
        }
    }
}
