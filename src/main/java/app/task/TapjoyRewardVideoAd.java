/*
 * Singleton Tapjoy rewarded-video adapter. loadAd reads the app key and placement name from
 * request.adId. If Tapjoy is not connected it connects, and TapjoyConnectListener later calls
 * requestPlacement; otherwise it requests content at once. requestPlacement builds one TJPlacement
 * with placement and video listeners and requests content under the loading guard, and readiness
 * comes from the placement itself.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.text.TextUtils;

import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyRewardVideoAd extends BaseRewardedAdapter{
	private static TapjoyRewardVideoAd instance = new TapjoyRewardVideoAd();
	private TapjoyRewardVideoAd(){
	}
	public static TapjoyRewardVideoAd getInstance(){
		return instance;
	}
	
	boolean loading = false;
	
	@Override
	public void loadAd(AdBase request) {
		super.loadAd(request);
		if(isEnabled()){
			if (!TextUtils.isEmpty(request.adId)) {
				// adId is split on "||": "key||rv" gives appKey "key" and placementName "rv".
				// Extra parts are ignored, and fewer than two keep the previous values.
				String[] str = request.adId.split("\\|\\|");
				if (str.length >= 2) {// 判断是否有配置
					appKey = str[0];
					placementName = str[1];
				}
			}
			if (!Tapjoy.isConnected()) {
				connect();
				// Init is reported only on the connect path, not when already connected.
				callback.onAdInit(request, request.adId);
			} else {
				requestPlacement();
			}
		}
	}
	
	
	String placementName = "";
	String appKey = "";
	public void connect() {
		// With an empty key or placement name nothing happens, so no connect listener fires and no
		// load starts.
		if(!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(placementName)){
			Tapjoy.setActivity(UpdateManager.activity);
			Hashtable<String, String> map = new Hashtable<>();
			// Tapjoy's own logging follows whether AdLogger is enabled.
			if(AdLogger.isEnabled()){
				map.put("TJC_OPTION_ENABLE_LOGGING", "true");
			}else{
				map.put("TJC_OPTION_ENABLE_LOGGING", "false");
			}
			Tapjoy.connect(UpdateManager.activity,
					appKey, map, new TapjoyConnectListener(this));
		}
	}
	
	private TJPlacement placement;
	
	final void requestPlacement() {
		if(loading){
			return;
		}

		// The placement is built once with the first placement name; a later name does not replace
		// it.
		if(placement == null){
			try{
				placement = Tapjoy.getPlacement(placementName, new TapjoyPlacementListener(this));
			}catch(Exception e){
				callback.onAdError(adRequest,"create videoPlacement error!",e);
				// Returns before loading is set, so a later call can try again.
				return;
			}
			placement.setVideoListener(createVideoListener());
		}
		// Set before requestContent. An exception clears it again so the next call can retry.
		loading = true;
		callback.onAdStartLoad(adRequest);
		try {
			placement.requestContent();
		} catch(Exception e) {
			loading = false;
			callback.onAdError(adRequest,"load ad Error!",e);
		}
	}

	private TJPlacementVideoListener createVideoListener() {
		return new TapjoyVideoListener(this);
	}

	@Override
	public void show(String place) {
		adRequest.page = place;
		try {
			// When isReady fails the call does nothing and no error is reported.
			if (isReady()) {
				placement.showContent();
			}
		} catch (Exception e) {
			callback.onAdError(adRequest,"show Video error!",e);
		}
	}
	
	@Override
	public boolean isReady() {
		boolean ret = false;
		// Ready needs a placement, a live connection, and content that is both available and
		// ready.
		if(placement !=null && Tapjoy.isConnected()){
			AdLogger.debug("isContentAvailable="+placement.isContentAvailable());
			
			AdLogger.debug("isContentReady="+placement.isContentReady());
			if(placement.isContentAvailable() && placement.isContentReady()){
				ret = true;
			}
		}
		return ret;
	}
	
	@Override
	public String getName() {
		return "tapjoy";
	}
}
