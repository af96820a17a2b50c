/*
 * Initializes the Batmobi library from the "batmobiAppKey" preference. It builds an MntAdConfig
 * asking for three ads at the 320x200 creative size on channel "200", then calls MntLib.init with
 * the application context. An empty key is only logged.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.text.TextUtils;

import com.welriren.Ad;
import com.welriren.MntAdConfig;
import com.welriren.MntLib;

public class BatmobiSdkInit {
	public static void init(){
		MntAdConfig mntAdConfig = new MntAdConfig();
		mntAdConfig.setAdsNum(3);
		mntAdConfig.setCreatives(Ad.AD_CREATIVE_SIZE_320X200);
		mntAdConfig.setChannel("200");
		String appKey = AppBootstrap.prefs.getString("batmobiAppKey");
		
		if(!TextUtils.isEmpty(appKey)){
			try{
				AdLogger.debug("batmobi start init....\uff0cAppKey = "+appKey);
				MntLib.init(AppBootstrap.context, appKey, mntAdConfig);
			}catch(Exception ex){
				// Any exception from init is reported as a missing library. The exception itself
				// is not passed on.
				ErrorReporter.callbacks.onAdError(
						new AdBase("batmobi", "APP_KEY"),
						"batmobi sdk not found,if not use batmobi, please ignore!",
						null);
			}
		}else{
			AdLogger.report("batmobi","all",null,"batmobiAppKey is null");
		}
	}
}
