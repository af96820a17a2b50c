/*
 * Singleton Mobvista rewarded-video adapter. loadAd parses the unit id and, when the adapter is
 * enabled and not loading, the private loadAd builds the handler on first use and registers a
 * connectivity receiver on UpdateManager.activity. It then starts a load, and the listener updates
 * ready and loading. show plays with AdSettings3.rewardId or a fixed default reward, and onDestroy
 * unregisters the receiver.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.app.Activity;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.mobvista.msdk.MobVistaConstans;
import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.mobvista.msdk.out.RewardVideoListener;
import com.mobvista.msdk.videocommon.download.NetStateOnReceive;

public class MobvistaRewardVideoAd extends BaseRewardedAdapter{
	private static MobvistaRewardVideoAd instance = new MobvistaRewardVideoAd();
	
	private MobvistaRewardVideoAd(){
	}
	
	public static MobvistaRewardVideoAd getInstance(){
		return instance;
	}
	
	private String unitId;
	
	/** 是否正在请求广告 */
	boolean loading;

	@Override
	public void show(String place) {
		// Precondition: the private loadAd has already built rewardVideoHandler.
		adRequest.page = place;
		// With no configured reward id, the literal reward name "Virtual Item" and amount "1" are
		// passed; otherwise only the id is passed.
		if(TextUtils.isEmpty(AdSettings3.rewardId)){
			rewardVideoHandler.show("Virtual Item", "1");
		}else{
			rewardVideoHandler.show(AdSettings3.rewardId);
		}
	}

	@Override
	public void loadAd(AdBase request) {
		super.loadAd(request);
		if(isEnabled() && !loading){
			if(!TextUtils.isEmpty(request.adId)){
				String[] tmp = request.adId.split("_");
				// Same three-part rule as the interstitial: "a_b_123" gives unitId "123". Any
				// other count ends the call before loading is set.
				if(3!=tmp.length){
					return;
				}
				unitId = tmp[2];
			}
			callback.onAdInit(request, unitId);
			loadAd();
		}
	}

	private void loadAd(){
		loading = true;
		
		try{
			if(rewardVideoHandler == null){
				// Static library flag, set once just before the handler is first built.
				MobVistaConstans.IS_DOWANLOAD_FINSH_PLAY = true;
				rewardVideoHandler = new MVRewardVideoHandler(UpdateManager.activity,unitId);
				//netstate
				netStateReceiver = new NetStateOnReceive();
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
				// Unregistered from the held activity in onDestroy.
				UpdateManager.activity.registerReceiver(netStateReceiver,filter);
				rewardVideoHandler.setRewardVideoListener(createListener());
			}
			// Reloads go through the existing handler, which keeps the unit id it was built with.
			rewardVideoHandler.load();
			
			callback.onAdStartLoad(adRequest);
			
		}catch(Exception e){
			// Clearing loading lets the next loadAd try again; a handler that was already built is
			// kept.
			loading = false;
			callback.onAdError(adRequest,"load Video error!",e);
		}

	}
	private MVRewardVideoHandler rewardVideoHandler;
	private NetStateOnReceive netStateReceiver;

	private RewardVideoListener createListener() {
		return new MobvistaRewardVideoListener(this);
	}

	@Override
	public boolean isReady() {
		// Both the listener's flag and the handler's own state must report ready.
		return ready && rewardVideoHandler.isReady();
	}

	@Override
	public String getName() {
		return "mobvista";
	}

	@Override
	public void onDestroy(Activity presenter) {
		super.onDestroy(presenter);
		try{
			// A failure here, for example when the receiver was never registered, is swallowed and
			// only logged.
			UpdateManager.activity.unregisterReceiver(netStateReceiver);
		}catch(Exception ex){
			AdLogger.debug("mobvista unregisterReceiver!");
		}
	}
}
