/*
 * Fetches geo data from a server chosen by weight, reads it from the "geo" response header, and
 * stores its fields in AppBootstrap.prefs and Config. updateGeo clears the failed-server list and
 * skips the request when a callback is given and the last update is still inside the interval. On
 * failure it hands over to reUpdateGeo, which records the failing host and picks again until
 * pickWeightedHost returns empty. failedServers is static and shared by both methods. setGeoInfo
 * parses the JSON and resets the consent flags when the policy dialog is shown.
 */
package com.dorvalia.one.utils;

import android.text.TextUtils;

import com.common.utils.LocalUtils;

import app.task.AdLogger;
import app.task.AppBootstrap;
import app.task.Config;
import app.task.GeoListener;
import app.task.HttpCallback;
import app.task.HttpHelper;
import app.task.HttpRequest;
import app.task.HttpResponse;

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
	 * Passed to pickWeightedHost on each pick; it collects the hosts that failed during the
	 * current chain.
	 */
	private static List<String> failedServers = new ArrayList<>();//失败的服务器url
	public static void updateGeo(final GeoListener callback){
		// Clearing it makes every host eligible again at the start of a new chain.
		failedServers.clear();
		final String serverUrl = Config.pickWeightedHost(failedServers);
		if(TextUtils.isEmpty(serverUrl)){
			if(AdLogger.isDebug()) AdLogger.d("geo update serverurl is null");
			return;
		}
		long lastTime = AppBootstrap.prefs.getLong("geo_last_update_time");
		long nowtime = System.currentTimeMillis();
		long diff;
		// The interval is in seconds, because it is compared with the elapsed milliseconds divided
		// by 1000; the default is 604800 s, one week.
		if(Config.geoInterval>0){
			diff = Config.geoInterval;
		}else{
			diff = 7*24*60L*60L;//7*24*60*60:一周
		}
		if(AdLogger.isDebug()) AdLogger.d("geo update time==>"+Config.geoInterval+",diff==>"+diff);
		// A null callback forces a request whatever the age. Otherwise, a last update 8 days ago
		// gives 691200 > 604800 and triggers a request.
		if(callback==null || (nowtime-lastTime)/1000L>diff){
			String url = Config.buildGeoUrl(serverUrl, Config.serverDomain);
			HttpHelper.get(url, new HttpCallback() {

				@Override
				public void onFailure(HttpRequest request, IOException e) {
					AdLogger.error("geo update onFailure", e);
					failedServers.add(serverUrl);
					// Retries on the next server; the chain stops once pickWeightedHost returns
					// empty.
					reUpdateGeo(callback);
				}

				@Override
				public void onResponse(HttpResponse response) {
					List<String> info = response.headers.get("geo");
					// A response without a "geo" header stores nothing, leaves the timestamp alone
					// and never calls back.
					if (info != null && info.size() > 0) {
						setGeoInfo(info.get(0));
						if(AdLogger.isDebug()) AdLogger.d("geo update "+info.get(0));
						AppBootstrap.prefs.putLong("geo_last_update_time", System.currentTimeMillis());
						if (callback != null) {
							callback.onGeoReady();
						}
					}
				}

			});
		}else{
			// Inside the interval, the callback fires only if an IP was already set; otherwise
			// nothing is reported.
			if(!TextUtils.isEmpty(Config.ip)){
				callback.onGeoReady();
			}
		}
	}
	/**
	 * Recurses through the failure callback; the chain ends only on a success or when no host is
	 * left to pick.
	 */
	public static void reUpdateGeo(final GeoListener callback){
		final String serverUrl = Config.pickWeightedHost(failedServers);
		if(TextUtils.isEmpty(serverUrl)){
			if(AdLogger.isDebug()) AdLogger.d("geo update serverurl is null");
			return;
		}
		final String url = Config.buildGeoUrl(serverUrl, Config.serverDomain);
		HttpHelper.get(url, new HttpCallback() {

			@Override
			public void onFailure(HttpRequest request, IOException e) {
				AdLogger.error("geo update onFailure", e);

				failedServers.add(serverUrl);
				reUpdateGeo(callback);
			}

			@Override
			public void onResponse(HttpResponse response) {
				// A success resets the exclusions, so the next chain starts from the full host
				// list.
				failedServers.clear();
				List<String> info = response.headers.get("geo");
				if (info != null && info.size() > 0) {
					setGeoInfo(info.get(0));
					if(AdLogger.isDebug()) AdLogger.d("geo update "+info.get(0));
					AppBootstrap.prefs.putLong("geo_last_update_time", System.currentTimeMillis());
					if (callback != null) {
						callback.onGeoReady();
					}
				}
			}

		});
	}
	public static void setGeoInfo(String geo){
		// The raw string is stored before parsing, so it is kept even when the JSON is invalid; a
		// parse error leaves every other key unchanged.
		AppBootstrap.prefs.putString("geo_info", geo);
		try {
			JSONObject json = new JSONObject(geo);
			String cty = json.optString("cty");
			AppBootstrap.prefs.putString("geo_cty", cty);
			String areacode = json.optString("code");
			AppBootstrap.prefs.putString("geo_areacode", areacode);
			String ip = json.optString("ip");
			AppBootstrap.prefs.putString("ip", ip);
			String ipfeature = json.optString("ipfeature");
			AppBootstrap.prefs.putString("ipfeature", ipfeature);
			// The country comes from LocalUtils.getCty, not directly from the parsed "cty" value.
			Config.country = LocalUtils.getCty();
			Config.ip = AppBootstrap.prefs.getString("ip");
			Config.ipFeature = AppBootstrap.prefs.getString("ipfeature");
			// A missing "iseu" reads as 0, which counts as non-EU.
			int iseu = json.optInt("iseu");
			//显示政策弹框时，根据新的iseu值重置同意状态
			if(Config.showPolicy){
				// A change from non-EU to EU revokes consent, and non-EU grants it; EU to EU keeps
				// the existing choice. The flags are untouched when the policy is not shown.
				if(iseu==1 && Config.isEu==0){
					Config.agreePolicy = false;
					Config.confirmGdpr = false;
				}else if(iseu==0){
					Config.agreePolicy = true;
					Config.confirmGdpr = true;
				}
			}
			// Updated only after the comparison above, which needs the previous value.
			Config.isEu = iseu;
			AppBootstrap.prefs.putInt("is_eu", Config.isEu);
		} catch (Exception e) {
			AdLogger.error(e);
		}

	}
}
