/*
 * Singleton adapter that loads and shows rewarded videos through the video SDK, keeping one
 * RewardedVideoSlot per activity, keyed by the activity's hashCode. loadAd creates the slot for
 * the current UpdateManager.activity on first use and then asks it to load. show and isReady look
 * up the slot of whichever activity is current when they are called. onDestroy releases and
 * removes the slot of the activity being destroyed. Slot events reach the shared callback through
 * AppnextVideoCallback, which also starts the next load after each close.
 */
package app.task;

import com.appnext.ads.fullscreen.RewardedVideoEvents;
import com.dorvalia.one.ads.model.AdBase;

import android.app.Activity;
import android.text.TextUtils;

import com.appnext.ads.fullscreen.RewardedVideo;

import java.util.HashMap;
import java.util.Map;

public final class AppnextRewardedAdapter extends BaseRewardedAdapter {

    /**
     * Keyed by Activity.hashCode(); an entry lives until onDestroy runs for that activity.
     */
    private Map<Integer, RewardedVideoSlot> videoSlots = new HashMap<>();

    private static AppnextRewardedAdapter instance = new AppnextRewardedAdapter();

    public static AppnextRewardedAdapter getInstance() {
        return instance;
    }

    private AppnextRewardedAdapter() {
    }

    @Override
    public String getName() {
        return "appnext";
    }

    @Override
    public void loadAd(AdBase ad) {
        super.loadAd(ad);
        // A null ad or an empty id is reported against a placeholder AdBase, because ad itself may
        // be null here.
        if (ad == null || TextUtils.isEmpty(ad.adId)) {
            callback.onAdError(new AdBase(getName(), "video"), "id is null!", null);
            return;
        }
        try {
            // With no current activity this throws, and the catch below reports it as a load
            // error.
            int activityHash = UpdateManager.activity.hashCode();
            // Only the first load for an activity creates the slot and reports onAdInit. Later
            // calls reuse the slot, which keeps the ad it was created with.
            if (!videoSlots.containsKey(activityHash)) {
                RewardedVideoSlot videoSlot = new RewardedVideoSlot();
                videoSlot.loadVideo(ad);
                videoSlots.put(activityHash, videoSlot);
                callback.onAdInit(ad, ad.adId);
            }
            RewardedVideoSlot rewardedVideoSlot = videoSlots.get(activityHash);
            if (rewardedVideoSlot != null) {
                // startLoad does nothing while a load is already in flight, so repeated loadAd
                // calls do not stack requests.
                rewardedVideoSlot.startLoad();
            }
        } catch (Exception e) {
            callback.onAdError(ad, "loadAd error", e);
        }
    }

    @Override
    public void show(String page) {
        try {
            int activityHash = UpdateManager.activity.hashCode();
            RewardedVideoSlot rewardedVideoSlot = videoSlots.get(activityHash);
            if (rewardedVideoSlot != null) {
                rewardedVideoSlot.showVideo(page);
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "showVideo error", e);
        }
    }

    @Override
    public void onDestroy(final Activity activity) {
        super.onDestroy(activity);
        try {
            // Uses the activity passed in, not UpdateManager.activity, so the slot of an activity
            // that is no longer current is still released.
            int activityHash = activity.hashCode();
            if (videoSlots.containsKey(activityHash)) {
                RewardedVideoSlot videoSlot = videoSlots.get(activityHash);
                videoSlot.destroyVideo();
                videoSlots.remove(activityHash);
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "onDestroy error", e);
        }
    }

    @Override
    public boolean isReady() {
        try {
            int activityHash = UpdateManager.activity.hashCode();
            RewardedVideoSlot rewardedVideoSlot = videoSlots.get(activityHash);
            if (rewardedVideoSlot != null) {
                return rewardedVideoSlot.isReady();
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "ready error", e);
        }
        // Returns false when the current activity has no slot or when the check throws.
        return false;
    }

    /**
     * Wraps one SDK RewardedVideo and the ad it was created for. The loading flag blocks
     * overlapping loads; the adLoaded and adError events clear it.
     */
    class RewardedVideoSlot {

        final AppnextRewardedAdapter adapter;
        AdBase ad;
        boolean loading;
        private RewardedVideo video;

        public RewardedVideoSlot() {
            adapter = AppnextRewardedAdapter.this;
        }

        public void loadVideo(AdBase ad) {
            this.ad = ad;
            Activity ctx = UpdateManager.activity;
            // The video is created once per slot. If there is no activity, video stays null, and
            // later calls on it throw into the callers' catch blocks.
            if (video == null && ctx != null) {
                try {
                    video = new RewardedVideo(ctx, ad.adId);

                    // One callback object receives all six event types.
                    RewardedVideoEvents callback = createCallback();

                    video.setOnAdLoadedCallback(callback);
                    video.setOnAdOpenedCallback(callback);
                    video.setOnAdClickedCallback(callback);
                    video.setOnAdClosedCallback(callback);
                    video.setOnAdErrorCallback(callback);
                    video.setOnVideoEndedCallback(callback);
                } catch (Exception e) {
                    // Here callback is the adapter's field, because the local of the same name is
                    // out of scope in the catch block.
                    callback.onAdError(ad, "initAd error", e);
                }
            }
        }

        final void startLoad() {
            // loading stays true until AppnextVideoCallback reports a load result or an error.
            if (!loading) {
                this.loading = true;
                callback.onAdStartLoad(ad);
                video.loadAd();
            }
        }

        public RewardedVideoEvents createCallback() {
            return new AppnextVideoCallback(this);
        }

        public void showVideo(String page) {
            try {
                // Only a loaded ad is shown; otherwise the call does nothing and fires no event.
                // The page is stored on the ad just before showing.
                if (video.isAdLoaded()) {
                    ad.page = page;
                    video.showAd();
                }
            } catch (Exception e) {
                callback.onAdError(ad, "showVideo error", e);
            }
        }

        public void destroyVideo() {
            try {
                if (video != null) {
                    video.destroy();
                }
            } catch (Exception e) {
                callback.onAdError(ad, "destroy error", e);
            }
        }

        public boolean isReady() {
            boolean ready = false;
            try {
                // A null video makes this throw; the failure is reported and the method returns
                // false.
                ready = video.isAdLoaded();
            } catch (Exception e) {
                callback.onAdError(ad, "ready error", e);
            }
            return ready;
        }

    }

}
