/*
 * Singleton Mobvista interstitial adapter. loadAd takes the unit id from request.adId, and the
 * private loadAd then builds one MVInterstitialHandler for that unit and preloads it.
 * MobvistaInterstitialListener sets ready and clears loading when results arrive. showAd records
 * the page and shows only when ready.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.text.TextUtils;

import com.mobvista.msdk.out.InterstitialListener;
import com.mobvista.msdk.out.MVInterstitialHandler;

import java.util.HashMap;

public class MobvistaInterstitialAd extends BaseInterstitialAd{

	private static MobvistaInterstitialAd instance = new MobvistaInterstitialAd();
	public static MobvistaInterstitialAd getInstance() {
		return instance;
	}
	private String unitId;
	/** 是否正在请求广告 */
	boolean loading;

	@Override
	public void loadAd(AdBase request) {
		super.loadAd(request);
		if(loading){
			return;
		}
		if(request==null){
			// A null request is reported as an error with a "video" descriptor and no load starts.
			callback.onAdError(new AdBase(getName(),"video"),"adData is null!",null);
		}else if(isEnabled()){
			try{
				if(!TextUtils.isEmpty(request.adId)){
					String[] tmp = request.adId.split("_");
					// The adId must split into exactly three parts: "a_b_123" gives unitId "123".
					// Any other count abandons the load while loading is still false. An empty
					// adId keeps the previous unitId.
					if(3!=tmp.length){
						return;
					}
					unitId = tmp[2];
				}
				callback.onAdInit(request, unitId);
				loadAd();
			}catch(Exception e){
				callback.onAdError(request,"load ad error!",e);
			}
		}
	}
	private MVInterstitialHandler interstitialHandler;
	private void loadAd() {
		loading = true;
		// The handler is built once with the first unit id, so later unit ids do not reach it.
		if(interstitialHandler == null){
			HashMap<String, Object> properties = new HashMap<String, Object>();
			properties.put("unit_id", unitId);
			interstitialHandler = new MVInterstitialHandler(AppBootstrap.context, properties);
			interstitialHandler.setInterstitialListener(createListener());
		}
		interstitialHandler.preload();
		callback.onAdStartLoad(adRequest);
	}
	private InterstitialListener createListener() {
		return new MobvistaInterstitialListener(this);
	}
	@Override
	public void showAd(String place) {
		if(interstitialHandler !=null && ready){
			// The page is recorded on the request so the show, close and click callbacks carry it.
			adRequest.page = place;
			interstitialHandler.show();
		}
	}
	@Override
	public boolean isReady() {
		return ready;
	}
	@Override
	public String getName() {
		return "mobvista";
	}
}
