/*
 * Shows AdMob medium-rectangle banner views, with one slot per host. The key is the hash code of
 * UpdateManager.activity, or of AppBootstrap.context when there is no activity, or -1 when both
 * are null. loadAd creates the slot on first use and then asks it to load. bindView puts the
 * slot's view into bannerLayout, isReady reports the slot's loaded flag, and the lifecycle methods
 * pause, resume or destroy it. NativeAdListener shares the slot's isLoading and isLoaded flags and
 * updates them when AdMob reports a result, which is how load knows whether a request is still
 * pending.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public final class AdMobNativeProvider extends AdProvider {
    /**
     * Created eagerly; the private constructor makes getInstance the only way to reach it, and the
     * listeners rely on it to find the callback.
     */
    private static AdMobNativeProvider instance = new AdMobNativeProvider();
    
    /**
     * One AdView plus its request state. isLoading is true from the moment load sends a request
     * until NativeAdListener sees success or failure. isLoaded is set only by that listener.
     */
    class NativeAdSlot {
        AdBase currentAd;
        private AdView adView;
        boolean isLoading;
        boolean isLoaded;
        
        /**
         * currentAd is replaced on each call, but the AdView is built only the first time, so its
         * ad unit id and listener come from the first request this slot saw.
         */
        public void init(final AdBase adReq) {
            currentAd = adReq;
            if (adView == null) {
                adView = new AdView(AppBootstrap.context);
                adView.setAdUnitId(adReq.adId);
                AdSize adSize = AdSize.MEDIUM_RECTANGLE;
                adView.setAdSize(adSize);
                adView.setAdListener(createListener());
                // Wrap-content and centred, so the fixed medium-rectangle size sits in the middle
                // of bannerLayout whatever its size.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                adView.setLayoutParams(params);
            }
        }
        
        /**
         * Does nothing while a request is pending. Exceptions from building or sending the request
         * are reported to the callback instead of being thrown.
         */
        public void load() {
            try {
                if (!isLoading) {
                    AdRequest.Builder request = new AdRequest.Builder();
                    if(!TextUtils.isEmpty(AdSettings3.testDeviceId)){
    					request = request.addTestDevice(AdSettings3.testDeviceId);
    				}
                    AdRequest adRequest2 = null;
        			// For family-designated apps the request carries the designed-for-families
        			// extra and the child-directed tag; otherwise it is a plain request.
        			if (FamilyPolicy.isAdFamilyEnabled()) {
        				AdLogger.log(getName(), "native", currentAd.page, "for family");
        				Bundle extras = new Bundle();
        				extras.putBoolean("is_designed_for_families", true);
        				adRequest2 = request.addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true).build();
        			} else {
        				adRequest2 = request.build();
        			}
                    // The flag is raised before the request goes out, so a second load arriving
                    // before NativeAdListener answers is ignored rather than sending a duplicate.
                    isLoading = true;
                    callback.onAdStartLoad(currentAd);
                    adView.loadAd(adRequest2);
                }
            } catch (Exception e) {
            	callback.onAdError(currentAd, "loadAd error!", e);
            }
        }
        
        /**
         * Does nothing unless bannerLayout exists and init has run. It does not check isLoaded, so
         * an unloaded view can be attached.
         */
        public void show(String page) {
        	if (bannerLayout != null && adView != null) {
        		currentAd.page = page;
                // Clears any earlier view from the layout, so only this slot's AdView is shown.
                bannerLayout.removeAllViews();
                AdLogger.log("admob", "adView is null ?  ==>", currentAd.page, (adView == null)+"");
                bannerLayout.addView(adView);
                // Descendants of the layout can never take focus, so the ad view does not grab
                // focus when attached.
                bannerLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                callback.onAdShow(currentAd);
            }
        }
        
        private AdListener createListener() {
            return new NativeAdListener(this);
        }
        
        public boolean isReady() {
            return isLoaded;
        }
        
        /**
         * destroy, pause and resume are all null-guarded and report SDK exceptions to the callback
         * under the action's name.
         */
        public void destroy() {
        	if (adView != null) {
            	try {
                    adView.destroy();
                } catch (Exception e) {
                	callback.onAdError(currentAd, "destroy", e);
                }
        	}
        }
        
        public void pause() {
        	if (adView != null) {
            	try {
                    adView.pause();
                } catch (Exception e) {
                	callback.onAdError(currentAd, "pause", e);
                }
        	}
        }
        
        public void resume() {
        	if (adView != null) {
            	try {
                    adView.resume();
                } catch (Exception e) {
                	callback.onAdError(currentAd, "resume", e);
                }
        	}
        }
        
    }
    
    /**
     * Hosts whose hash codes are equal share one slot, and all of them fall back to key -1 when no
     * activity or context is set.
     */
    private Map<Integer, NativeAdSlot> adSlots = new HashMap<Integer, NativeAdSlot>();
    public static AdMobNativeProvider getInstance() {
        return instance;
    }
    private AdMobNativeProvider() {
    }

    @Override
    public void loadAd(AdBase adReq) {
        // Runs before the enabled check, so the base class sees every request even when this
        // provider is disabled.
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
            // First request for a key: create the slot, build its view and report onAdInit. Later
            // requests skip this. For example, two calls from the same activity give one init and
            // two load attempts, and the second is ignored if the first is still pending.
            if (!adSlots.containsKey(key)) {
            	NativeAdSlot nativeAdSlot = new NativeAdSlot();
                nativeAdSlot.init(adReq);
            	adSlots.put(key, nativeAdSlot);
                callback.onAdInit(adReq, adReq.adId);
            }
            // Always true once the block above has run, so every call reaches load.
            if (adSlots.containsKey(key)) {
            	NativeAdSlot nativeAdSlot = adSlots.get(key);
                nativeAdSlot.load();
            }
        } catch (Exception e) {
        	callback.onAdError(adReq, "AdMobNative loadAd error!", e);
        }
    }

    @Override
    public void bindView(String page) {
    	try {
        	int key = -1;
        	if (UpdateManager.activity != null) {
        		key = UpdateManager.activity.hashCode();
        	} else if (AppBootstrap.context != null) {
        		key = AppBootstrap.context.hashCode();
    		}
            if (adSlots.containsKey(key)) {
            	NativeAdSlot nativeAdSlot = adSlots.get(key);
            	nativeAdSlot.show(page);
            }
        } catch (Exception e) {
        	// Reported against adRequest because no request is passed in here.
        	callback.onAdError(adRequest, "bindView error!", e);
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
            // Returns false when this host has no slot yet or the lookup throws.
            if (adSlots.containsKey(key)) {
            	NativeAdSlot nativeAdSlot = adSlots.get(key);
                return nativeAdSlot.isReady();
            }
        } catch (Exception e) {
        	callback.onAdError(adRequest, "ready error!", e);
        }
        return false;
    }
    
    @Override
    public String getName() {
        // Same name as the rewarded-video provider, so logs and callbacks cannot tell the two
        // apart by name.
        return "admob";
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
            if (adSlots.containsKey(key)) {
            	NativeAdSlot nativeAdSlot = adSlots.get(key);
                nativeAdSlot.pause();
            }
        } catch (Exception e) {
        	callback.onAdError(adRequest, "onPause error!", e);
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
            if (adSlots.containsKey(key)) {
            	NativeAdSlot nativeAdSlot = adSlots.get(key);
                nativeAdSlot.resume();
            }
        } catch (Exception e) {
        	callback.onAdError(adRequest, "onResume error!", e);
        }
    }
    
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        try {
        	int key = -1;
        	// Unlike the other methods, this prefers the activity passed in, so a destroyed
        	// activity removes its own slot even if UpdateManager.activity already points at
        	// another one.
        	if (activity != null) {
        		key = activity.hashCode();
        	} else if (UpdateManager.activity != null) {
        		key = UpdateManager.activity.hashCode();
        	} else if (AppBootstrap.context != null) {
        		key = AppBootstrap.context.hashCode();
    		}
            if (adSlots.containsKey(key)) {
            	NativeAdSlot nativeAdSlot = adSlots.get(key);
                nativeAdSlot.destroy();
                // Removing the slot after destroy means the next loadAd for this key builds a
                // fresh AdView.
                adSlots.remove(key);
            }
        } catch (Exception e) {
        	callback.onAdError(adRequest, "onDestroy error!", e);
        }
    }
    
}
