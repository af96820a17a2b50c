/*
 * Forwards AdColony interstitial events for one holder to the owning manager's callback. Before
 * each callback runs, it updates the holder's loading flag, the manager's shared ready flag and
 * the stored interstitial.
 */
package app.task;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

class AdColonyInterstitialAdapter extends AdColonyInterstitialListener {

    final AdColonyInterstitialManager.InterstitialAdHolder holder;

    AdColonyInterstitialAdapter(AdColonyInterstitialManager.InterstitialAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRequestFilled(AdColonyInterstitial ad) {
        holder.loading = false;
        // ready lives on the manager, not the holder, so one filled request makes every holder's
        // isReady return true.
        holder.owner.ready = true;
        holder.interstitial = ad;

        holder.owner.callback.onAdLoadSucceeded(holder.adData, AdColonyInterstitialManager.getInstance());
    }

    @Override
    public void onOpened(AdColonyInterstitial ad) {
        holder.owner.callback.onAdShow(holder.adData);
    }

    @Override
    public void onClosed(AdColonyInterstitial ad) {

        holder.owner.ready = false;

        // Each close also reports a reward, sent before the close itself.
        holder.owner.callback.onRewarded(holder.adData);
        holder.owner.callback.onAdClosed(holder.adData);
    }

    @Override
    public void onClicked(AdColonyInterstitial ad) {
        holder.owner.callback.onAdClicked(holder.adData);
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        // Clearing loading lets the holder's next loadAd send a new request.
        holder.loading = false;
        holder.owner.ready = false;

        holder.owner.callback.onAdNoFound(holder.adData);
    }
}
