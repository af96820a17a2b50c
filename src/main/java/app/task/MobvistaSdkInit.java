/*
 * Initializes the Mobvista library when both "mobvistaAppId" and "mobvistaAppKey" are stored in
 * AppBootstrap.prefs. It builds the configuration map from those values and initializes with the
 * application context. A missing value is only logged, and a runtime exception or a missing
 * library class is reported through ErrorReporter with the same message.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.text.TextUtils;

import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import java.util.Map;

public class MobvistaSdkInit {
	public static void init(){
		String appId = AppBootstrap.prefs.getString("mobvistaAppId");
		String appKey = AppBootstrap.prefs.getString("mobvistaAppKey");
		if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)){
			try{
				MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
				Map<String, String> map = sdk.getMVConfigurationMap(appId,appKey);
				sdk.init(map,AppBootstrap.context.getApplicationContext());
			}catch(Exception ex){
				ErrorReporter.callbacks.onAdError(
						new AdBase("mobvista", "app_id"),
						"mobvista sdk not found,if not use mobvista, please ignore!",
						ex);
			}catch(NoClassDefFoundError err){
				ErrorReporter.callbacks.onAdError(
						new AdBase("mobvista", "app_id"),
						"mobvista sdk not found,if not use mobvista, please ignore!",
						new Exception(err));
			}
		}else{
			AdLogger.report("mobvista","all",null,"mobvistaAppId or mobvistaAppKey is null");
		}
	}
}
