/*
 * Relays rewarded video events from the SDK to the adapter's callback for one slot. A load success
 * or error clears the slot's loading flag, so startLoad can run again. Closing an ad starts the
 * next load before the close is reported.
 */
package app.task;

import com.appnext.ads.fullscreen.RewardedVideoEvents;
class AppnextVideoCallback implements RewardedVideoEvents {

    final AppnextRewardedAdapter.RewardedVideoSlot slot;

    AppnextVideoCallback(AppnextRewardedAdapter.RewardedVideoSlot self) {
        slot = self;
    }

    @Override
    public void adLoaded(String videoId) {
        slot.loading = false;
        slot.adapter.callback.onAdLoadSucceeded(slot.ad, AppnextRewardedAdapter.getInstance());
    }

    @Override
    public void adClicked() {
        slot.adapter.callback.onAdClicked(slot.ad);
    }

    @Override
    public void onAdClosed() {
        // Reloading here means a fresh video starts loading as soon as the shown one is dismissed.
        slot.startLoad();
        slot.adapter.callback.onAdClosed(slot.ad);
    }

    @Override
    public void adOpened() {
        slot.adapter.callback.onAdShow(slot.ad);
    }

    @Override
    public void adError(String error) {
        slot.loading = false;
        slot.adapter.callback.onAdError(slot.ad, error, null);
    }

    @Override
    public void videoEnded() {
        // Only a video played to its end is rewarded, not every close.
        slot.adapter.callback.onAdViewEnd(slot.ad);
        slot.adapter.callback.onRewarded(slot.ad);
    }

}
