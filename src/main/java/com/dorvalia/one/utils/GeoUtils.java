package com.dorvalia.one.utils;

import android.text.TextUtils;

import com.common.utils.DLog;
import com.common.utils.http.Callback;
import com.common.utils.http.HttpUtils;
import com.common.utils.http.Request;
import com.common.utils.http.Response;
import com.dorvalia.one.plugin.AppStart;
import com.dorvalia.one.plugin.Constant;
import com.dorvalia.one.plugin.InfoUpdateCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * 更新geo
 *
 */

public class GeoUtils {

	/**
	 * Shared by updateGeo and reUpdateGeo so each retry skips servers that already failed.
	 */
	private static List<String> failedServers = new ArrayList<>();//失败的服务器url
	public static void updateGeo(final InfoUpdateCallback callback){
		// A fresh update gives every server another chance.
		failedServers.clear();
		final String serverUrl = Constant.getUrlGeoServer(failedServers);
		if(TextUtils.isEmpty(serverUrl)){
			if(DLog.isDebug()) DLog.d("geo update serverurl is null");
			return;
		}
		long lastTime = AppStart.cache.getLong("geo_last_update_time");
		long nowtime = System.currentTimeMillis();
		long diff;
		if(Constant.geoUpdateTime>0){
			diff = Constant.geoUpdateTime;
		}else{
			// diff is in seconds, compared against the millisecond gap divided by 1000; 7*24*60*60
			// = 604800 s.
			diff = 7*24*60L*60L;//7*24*60*60:一周
		}
		if(DLog.isDebug()) DLog.d("geo update time==>"+Constant.geoUpdateTime+",diff==>"+diff);
		// A null callback forces a request regardless of age; otherwise only once the interval has
		// passed.
		if(callback==null || (nowtime-lastTime)/1000L>diff){
			String url = Constant.getUrlGeo(serverUrl, Constant.currentDomain);
			HttpUtils.get(url, new Callback() {

				@Override
				public void onFailure(Request request, IOException e) {
					DLog.e("geo update onFailure", e);
					failedServers.add(serverUrl);
					// Retries on the next server; the chain stops once getUrlGeoServer returns
					// empty.
					reUpdateGeo(callback);
				}

				@Override
				public void onResponse(Response response) {
					// Geo data comes in the "geo" response header, not the body; a response
					// without it leaves the timestamp unchanged so the next call retries.
					List<String> info = response.responseHeader.get("geo");
					if (info != null && info.size() > 0) {
						setGeoInfo(info.get(0));
						if(DLog.isDebug()) DLog.d("geo update "+info.get(0));
						AppStart.cache.putLong("geo_last_update_time", System.currentTimeMillis());
						if (callback != null) {
							callback.onCall();
						}
					}
				}

			});
		}else{
			// Cached data still fresh: the callback fires only if an ip is already loaded.
			if(!TextUtils.isEmpty(Constant.ip)){
				callback.onCall();
			}
		}
	}
	public static void reUpdateGeo(final InfoUpdateCallback callback){
		final String serverUrl = Constant.getUrlGeoServer(failedServers);
		if(TextUtils.isEmpty(serverUrl)){
			if(DLog.isDebug()) DLog.d("geo update serverurl is null");
			return;
		}
		final String url = Constant.getUrlGeo(serverUrl, Constant.currentDomain);
		HttpUtils.get(url, new Callback() {

			@Override
			public void onFailure(Request request, IOException e) {
				DLog.e("geo update onFailure", e);

				failedServers.add(serverUrl);
				reUpdateGeo(callback);
			}

			@Override
			public void onResponse(Response response) {
				// A success resets the failed list for the next round.
				failedServers.clear();
				List<String> info = response.responseHeader.get("geo");
				if (info != null && info.size() > 0) {
					setGeoInfo(info.get(0));
					if(DLog.isDebug()) DLog.d("geo update "+info.get(0));
					AppStart.cache.putLong("geo_last_update_time", System.currentTimeMillis());
					if (callback != null) {
						callback.onCall();
					}
				}
			}

		});
	}
	/**
	 * Raw JSON is stored before parsing, so it is kept even when parsing fails.
	 */
	public static void setGeoInfo(String geo){
		AppStart.cache.putString("geo_info", geo);
		try {
			JSONObject json = new JSONObject(geo);
			String cty = json.optString("cty");
			AppStart.cache.putString("geo_cty", cty);
			String areacode = json.optString("code");
			AppStart.cache.putString("geo_areacode", areacode);
			String ip = json.optString("ip");
			AppStart.cache.putString("ip", ip);
			String ipfeature = json.optString("ipfeature");
			AppStart.cache.putString("ipfeature", ipfeature);
			// getCty falls back to the locale when "cty" is missing, since optString gives "" for
			// absent keys.
			Constant.cty = CommonUtils.getCty();
			Constant.ip = AppStart.cache.getString("ip");
			Constant.ipfeature = AppStart.cache.getString("ipfeature");
			int iseu = json.optInt("iseu");
			//显示政策弹框时，根据新的iseu值重置同意状态
			if(Constant.showPolicy){
				// Only a switch from non-EU to EU clears consent; staying EU keeps the user's
				// earlier choice.
				if(iseu==1 && Constant.iseu==0){
					Constant.agreePolicy = false;
					Constant.confirm_gdpr = false;
				}else if(iseu==0){
					Constant.agreePolicy = true;
					Constant.confirm_gdpr = true;
				}
			}
			// Set after the comparison above, which needs the previous value.
			Constant.iseu = iseu;
			AppStart.cache.putInt("is_eu", Constant.iseu);
		} catch (Exception e) {
			DLog.e(e);
		}

	}
}
