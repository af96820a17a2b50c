/*
 * Loads and plays AdMob rewarded videos, with one slot per host. The key is the hash code of the
 * current activity, else the app context, else -1. loadAd creates and initialises the slot on
 * first use and then loads it. show plays the video only after a load has succeeded.
 * RewardedVideoListener sets and clears the slot's isLoading and isLoaded flags and reports each
 * stage to the callback. The lifecycle methods pass the activity on to the SDK object, and
 * onDestroy drops the slot.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public final class AdMobVideoProvider extends BaseRewardedAdapter {
	/**
	 * Eager singleton that RewardedVideoListener uses to reach the shared callback.
	 */
	private static AdMobVideoProvider instance = new AdMobVideoProvider();

	/**
	 * isLoaded stays true from a successful load until the video is closed or a load fails.
	 * isLoading is true from sending a request until its result arrives.
	 */
	class VideoAdSlot{
		private RewardedVideoAd rewardedAd;
		AdBase adInfo;
        boolean isLoading;
        boolean isLoaded;
		
		/**
		 * If initialising or fetching the rewarded instance throws, rewardedAd stays null. The
		 * slot is still stored by loadAd, and its load and show then do nothing.
		 */
		public void init(final AdBase adReq) {
			adInfo = adReq;
	        if (rewardedAd == null) {
	        	try {
	        		MobileAds.initialize(AppBootstrap.context);
	        		rewardedAd = MobileAds.getRewardedVideoAdInstance(AppBootstrap.context);
	        		rewardedAd.setRewardedVideoAdListener(createListener());
				} catch (Exception e) {
					callback.onAdError(adReq, "initAd error!", e);
				}
			}
		}
	
        /**
         * Guards on both the pending flag and a live rewardedAd. The request is a plain one, with
         * no test-device or family settings.
         */
        public void load() {
            try {
                if (!isLoading && rewardedAd != null) {
                    // Raised before the SDK call so that a repeated load before the listener
                    // answers is skipped.
                    isLoading = true;
                    AdRequest.Builder request = new AdRequest.Builder();
                    callback.onAdStartLoad(adInfo);
                    // The ad unit id is passed with each load, not bound when the slot is created.
                    rewardedAd.loadAd(adInfo.adId, request.build());
                }
            } catch (Exception e) {
            	callback.onAdError(adInfo, "loadAd error!", e);
            }
        }
        
        private RewardedVideoAdListener createListener() {
            return new RewardedVideoListener(this);
        }
    
        /**
         * Plays only after a successful load. onAdShow is reported later by the listener, when the
         * video starts, not here.
         */
        public void show(String page) {
	    	if (isReady()) {
    			try {
    				adInfo.page = page;
    				rewardedAd.show();
    			} catch (Exception e) {
    				callback.onAdError(adInfo, "show error!", e);
    			}
	        }
	    }
        
        public boolean isReady() {
        	return isLoaded;
        }
        
	    /**
	     * resume, pause and destroy forward the host activity to the SDK object and report its
	     * exceptions under the action's name.
	     */
	    public void resume(Activity activity) {
			if (rewardedAd != null) {
				try {
					rewardedAd.resume(activity);
				} catch (Exception e) {
					callback.onAdError(adInfo, "resume", e);
				}
			}
	    }
	    
	    public void pause(Activity activity) {
			if (rewardedAd != null) {
				try {
					rewardedAd.pause(activity);
				} catch (Exception e) {
					callback.onAdError(adInfo, "pause", e);
				}
			}
	    }
	    
	    public void destroy(Activity activity) {
			if (rewardedAd != null) {
				try {
					rewardedAd.destroy(activity);
				} catch (Exception e) {
					callback.onAdError(adInfo, "destroy", e);
				}
			}
	    }
	}
	
	/**
	 * Keyed the same way as the native provider, so equal hash codes, or -1 when nothing is set,
	 * share one slot.
	 */
	private Map<Integer, VideoAdSlot> slots = new HashMap<Integer, VideoAdSlot>();
	public static AdMobVideoProvider getInstance() {
		return instance;
	}
	private AdMobVideoProvider() {
	}
	
	@Override
	public void loadAd(AdBase adReq) {
		super.loadAd(adReq);
    	if (!isEnabled()) {
            return;
        }
        
    	try {
        	int key = -1;
        	if (UpdateManager.activity != null) {
        		key = UpdateManager.activity.hashCode();
        	} else if (AppBootstrap.context != null) {
        		key = AppBootstrap.context.hashCode();
    		}
            // Only the first request for a key creates, initialises and reports onAdInit. Every
            // request then reaches load.
            if (!slots.containsKey(key)) {
            	VideoAdSlot videoAdSlot = new VideoAdSlot();
            	videoAdSlot.init(adReq);
            	slots.put(key, videoAdSlot);
                callback.onAdInit(adReq, adReq.adId);
            }
            if (slots.containsKey(key)) {
            	VideoAdSlot videoAdSlot = slots.get(key);
            	videoAdSlot.load();
            }
        } catch (Exception e) {
        	callback.onAdError(adReq, "AdMobVideo loadAd error!", e);
        }
    }
	
	@Override
	public void show(String page) {
    	try {
        	int key = -1;
        	if (UpdateManager.activity != null) {
        		key = UpdateManager.activity.hashCode();
        	} else if (AppBootstrap.context != null) {
        		key = AppBootstrap.context.hashCode();
    		}
            // No slot for this host means nothing is played and nothing is reported.
            if (slots.containsKey(key)) {
            	VideoAdSlot videoAdSlot = slots.get(key);
            	videoAdSlot.show(page);
            }
        } catch (Exception e) {
        	callback.onAdError(adRequest, "showVideo error!", e);
        }
    }
	
	 @Override
	    public void onResume(Activity activity) {
	        super.onResume(activity);
	        try {
	        	int key = -1;
	        	if (UpdateManager.activity != null) {
	        		key = UpdateManager.activity.hashCode();
	        	} else if (AppBootstrap.context != null) {
	        		key = AppBootstrap.context.hashCode();
	    		}
	            if (slots.containsKey(key)) {
	            	VideoAdSlot videoAdSlot = slots.get(key);
	            	videoAdSlot.resume(activity);
	            }
	        } catch (Exception e) {
	        	callback.onAdError(adRequest, "onResume error!", e);
	        }
	    }
	    
	    @Override
	    public void onPause(Activity activity) {
	        super.onPause(activity);
	        try {
	        	int key = -1;
	        	if (UpdateManager.activity != null) {
	        		key = UpdateManager.activity.hashCode();
	        	} else if (AppBootstrap.context != null) {
	        		key = AppBootstrap.context.hashCode();
	    		}
	            if (slots.containsKey(key)) {
	            	VideoAdSlot videoAdSlot = slots.get(key);
	            	videoAdSlot.pause(activity);
	            }
	        } catch (Exception e) {
	        	callback.onAdError(adRequest, "onPause error!", e);
	        }
	    }
	    
	    @Override
	    public void onDestroy(Activity activity) {
	        super.onDestroy(activity);
	        try {
	        	int key = -1;
	        	// Prefers the activity being destroyed as the key, so its own slot is released
	        	// even after the current activity has changed.
	        	if (activity != null) {
	        		key = activity.hashCode();
	        	} else if (UpdateManager.activity != null) {
	        		key = UpdateManager.activity.hashCode();
	        	} else if (AppBootstrap.context != null) {
	        		key = AppBootstrap.context.hashCode();
	    		}
	            if (slots.containsKey(key)) {
	            	VideoAdSlot videoAdSlot = slots.get(key);
	            	videoAdSlot.destroy(activity);
	            	// Removed after destroy so a later loadAd for this key creates and initialises
	            	// a new slot.
	            	slots.remove(key);
	            }
	        } catch (Exception e) {
	        	callback.onAdError(adRequest, "onDestroy error!", e);
	        }
	    }
	
	@Override
	public boolean isReady() {
		try {
        	int key = -1;
        	if (UpdateManager.activity != null) {
        		key = UpdateManager.activity.hashCode();
        	} else if (AppBootstrap.context != null) {
        		key = AppBootstrap.context.hashCode();
    		}
            // Returns false when the host has no slot or the lookup throws.
            if (slots.containsKey(key)) {
            	VideoAdSlot videoAdSlot = slots.get(key);
                return videoAdSlot.isReady();
            }
        } catch (Exception e) {
        	callback.onAdError(adRequest, "onDestroy error!", e);
        }
		return false;
	}
	
	@Override
	public String getName() {
		return "admob";
	}
}
