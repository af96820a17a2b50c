/*
 * Turns a self-promoted ad record into an Android view intent and starts it. launchAd looks up the
 * record and hands it to gotoAction. gotoAction first records a task through TaskDataStore, then
 * asks buildIntent to pick a route by task type and action: an installed app store, a browser, the
 * in-app AdActivity or a social app page. Every URL passes through fillUrlMacros, which fills
 * placeholder tokens and adds a referrer to store links. When no route yields an intent, or
 * starting one throws, the ad's web URL is opened instead.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dorvalia.one.adboost.AdActivity;
import com.dorvalia.one.adboost.model.SelfAdData;
import com.dorvalia.one.adboost.model.TaskData;

/**
 * Builds and launches the intents for clicks on self-promoted ads.
 */
public final class AdClickHandler {


	
	/**
	 * Does nothing when no record matches pos and adtype; the launch is always recorded as an
	 * interstitial task, whatever adtype is.
	 */
	public static void launchAd(String pos, String adtype) {
		SelfAdData data = AdDataLoader.getAdData(pos, adtype);
		if (data != null) {
			gotoAction(AppBootstrap.context, data, AdType.interstitialType);
		} 
	}


	/**
	 * Only a play.google.com link without a referrer gains one: "...details?id=x" becomes
	 * "...&referrer=utm_source%3D<host package>%26utm_content%3D<adtype>%26utm_campaign%3D<device
	 * id>", where %3D and %26 keep the pairs inside one referrer parameter. Both $AdType and
	 * $ACCOUNT take the third argument, which buildFeatureIntent sets to a page or social id. An
	 * empty or null url is returned as is.
	 */
	private static String fillUrlMacros(String url, SelfAdData data, String adtype){

		if(!TextUtils.isEmpty(url)){
			try{
				if(url.indexOf("play.google.com")>=0 && url.indexOf("referrer=utm_source")==-1){
					url += "&referrer=utm_source%3D" + AppBootstrap.context.getPackageName() + "%26utm_content%3D" + adtype +"%26utm_campaign%3D"+DeviceInfo.getDeviceId();
				}

				url = url.replace("$PKGNAME",data.pkgname);
				url = url.replace("$HostPKGNAME",AppBootstrap.context.getPackageName());
				url = url.replace("$AdType",adtype);
				url = url.replace("$ACCOUNT",adtype);
			}catch (Exception e) {
				// the url is used as far as it was filled in
			}


		}
		AdLogger.log("market url==>"+url);
		return url;
	}

	/**
	 * Returns null when the record has no market block or none of its stores is installed. The
	 * main store is tried first, then the others in list order. An entry's url holds the store
	 * package to check, and its key holds the link template.
	 */
	public static Intent buildMarketIntent(SelfAdData data){
		Intent intent=null;
		if(data.market!=null){
			ConfigEntry config_entry=null;
			// 先看主市场是否已安装
			if(data.market.main!=null){
				ConfigEntry entry = Config.domainConfigs
						.get(data.market.main);
				if (entry != null && AppSettings.isAppInstalled(entry.url)) {
					config_entry = entry;
				}
			}
			// 再依次查找其他已安装的市场
			if(config_entry==null && data.market.other!=null){
				for (String other_id : data.market.other) {
					ConfigEntry entry = Config.domainConfigs
							.get(other_id);
					if (entry != null && AppSettings.isAppInstalled(entry.url)) {
						config_entry = entry;
						break;
					}
				}
			}
			if(config_entry!=null){
				intent = new Intent(Intent.ACTION_VIEW,Uri.parse(fillUrlMacros(config_entry.key, data, data.adtype)));
				// Pins the link to the chosen store app so no other handler picks it up.
				intent.setPackage(config_entry.url);
			}
		}
		return intent;
	}

	public static Intent buildFeatureIntent(SelfAdData data){
		Intent intent=null;

		String feature=data.feature;
		String fid=data.socialid;
		String fpid=data.pageid;

		String target_url="";

		ConfigEntry config=Config.domainConfigs.get(feature);
		if(config!=null){
			try{
				if("facebook".equals(feature) && AppSettings.isAppInstalled(config.url) ){

					if(!TextUtils.isEmpty(fpid)){
						target_url="fb://page/"+fpid;
					}else if(!TextUtils.isEmpty(fid)){
						target_url="fb://profile/"+fid;
					}else{
						target_url="";
					}
				}else{
					//如果判断该应用没有安装成功 返回hash 值
					if(!AppSettings.isAppInstalled(config.url)){
						target_url=config.hash;
					}else{
						target_url=config.key;
					}
				}
				if(!TextUtils.isEmpty(target_url)){
					if("facebook".equals(feature ) && !TextUtils.isEmpty(fpid)){
						intent = new Intent(Intent.ACTION_VIEW,Uri.parse(fillUrlMacros(target_url, data, fpid)));
					}else if(!TextUtils.isEmpty(fid)){
						intent = new Intent(Intent.ACTION_VIEW,Uri.parse(fillUrlMacros(target_url, data, fid)));
					}
				}
			} catch(Exception e){
				AdLogger.logError(e);
			}
		}
		// The click time is stored in seconds per feature even when no intent or config was found.
		if(!TextUtils.isEmpty(feature)){
			AppBootstrap.prefs.put("last_click_time_" + feature, Long.valueOf(System.currentTimeMillis() / 1000));
		}
		return intent;
	}

	public static void gotoAction(Context m_context, SelfAdData data, String type){
		try{
			TaskData taskData=new TaskData();
			taskData.adtype=type;
			//保存task 任务到本地
			TaskDataStore.addTaskData(data, type);
			Intent intent=buildIntent(m_context, data);
			if(intent!=null){
				m_context.startActivity(intent);
			}
		}catch(Exception e){
			//按照 非安装形式处理
			try {
				// This branch also runs when saving the task throws. It adds NEW_TASK itself
				// because it does not go through buildIntent. If it fails too, the first exception
				// is logged.
				if(!TextUtils.isEmpty(data.weburl)){
					Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(fillUrlMacros(data.weburl, data, data.adtype)));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					m_context.startActivity(intent);
				}
			} catch (Exception e2) {
				AdLogger.logError("gotoAction error ", e);
			}
		}
	}

	/**
	 * An unknown action or task type leaves the intent null, so the web URL is used. A null action
	 * throws from the switch, which gotoAction catches.
	 */
	public static Intent buildIntent(Context m_context, SelfAdData data){
		Intent intent=null;
		if(data!=null){
			if(AdType.installType.equals(data.tasktype)){
				switch (data.action) {
					case "market":
						intent=buildMarketIntent(data);
						break;
					case "browse":
						intent=new Intent(Intent.ACTION_VIEW,Uri.parse(fillUrlMacros(data.weburl, data, data.adtype)));
						break;
					case "webview":
						intent=new Intent(m_context, AdActivity.class);
						intent.putExtra("view_type", AdActivity.ViewType.BROWSER);
						intent.putExtra("url", fillUrlMacros(data.weburl, data, data.adtype));
						break;
				}
			}else if(AdType.followType.equals(data.tasktype)){
				intent=buildFeatureIntent(data);
			}
			if(intent==null && !TextUtils.isEmpty(data.weburl)){
				intent = new Intent(Intent.ACTION_VIEW,Uri.parse(fillUrlMacros(data.weburl, data, data.adtype)));
			}
			if(intent!=null){
				// This flag is needed because callers may pass a non-activity context such as
				// AppBootstrap.context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		return intent;
	}

}
