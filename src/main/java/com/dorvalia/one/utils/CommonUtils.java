/*
 * Static helpers that read device and region values from AppStart.cache and fall back to the
 * locale, a derived or random id, or Play Services when the cache has nothing. The terminal id is
 * built from build properties, with a random id kept in the cache as a fallback. The advertising
 * id is cached under "gp_ad_id" both by an asynchronous lookup and by a blocking lookup that is
 * meant for worker threads.
 */
package com.dorvalia.one.utils;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.common.utils.AppUtils;
import com.common.utils.DLog;
import com.common.utils.LocalUtils;
import com.common.utils.PlayServicesUtils;
import com.dorvalia.one.plugin.AppStart;
import com.dorvalia.one.plugin.Constant;
import com.dorvalia.one.plugin.MarketInfo;

import java.util.UUID;

public class CommonUtils {

	//检测市场是否安装
	public static boolean marketIsInstall(String id) {
		// An id with no MarketInfo entry returns false without checking any package.
		MarketInfo mi = Constant.marketInfos.get(id);
		return mi!=null && AppUtils.isInstallPackage(AppStart.mApp, mi.pkgname);
	}

	//获取areacode
	public static String getAreaCode() {
		return AppStart.cache.getString("geo_areacode");
	}

	public static String getCty() {
		String cty = AppStart.cache.getString("geo_cty");
		if(TextUtils.isEmpty(cty)) {
			// If no country is cached, null or empty, the device locale supplies it.
			cty = LocalUtils.getCtyByLocale();
		}
		return cty;
	}

	/**
	 * 生成一个独一无二的id
	 */
	public static String getTerminalId() {

		String tId = "";
		String m_szDevIDShort = "";
		try{
			String serial;
			try {
				// "35" followed by the last digit of the length of each of 13 build fields; for
				// example, BRAND "google" (length 6) adds the digit 6.
				m_szDevIDShort = "35" +
						(Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
						(Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
						(Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
						(Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
						(Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
						(Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
						(Build.USER.length() % 10); //13 位
				// Any exception here, including one from the digit string above, makes the literal
				// "serial" the second seed, so a UUID is still built.
				serial = Build.class.getField("SERIAL").get(null).toString();
			}catch (Exception e){
				serial = "serial";
			}
			// The two string hash codes become the high and low 64 bits, so the same build
			// properties give the same id on every run.
			tId = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		}catch (Exception e){
			// 失败时下面改用缓存或随机id
		}
		// Only an empty tId reaches this; the random UUID is stored under "game_terminalId" so
		// later calls return the same value. With a null cache the result stays "".
		if(TextUtils.isEmpty(tId) && AppStart.cache != null) {
			tId = AppStart.cache.getString("game_terminalId");
			if(TextUtils.isEmpty(tId)) {
				tId = UUID.randomUUID().toString();
				AppStart.cache.put("game_terminalId", tId);
			}
		}
		return tId;
	}

	/**
	 * 获取 ad id
	 */
	public static String getPlayAdId(Context context) {
		if(AppStart.cache == null) return null;
		String adId = AppStart.cache.getString("gp_ad_id");
		if(!TextUtils.isEmpty(adId)) {
			return adId;
		}
		// Starts an asynchronous lookup and returns the empty cached value at once; a later call
		// returns the id once the listener has stored it.
		PlayServicesUtils.getPlayAdId(context, new PlayServicesUtils.PlayAdIdReadListener() {
			@Override
			public void onPlayAdIdRead(String playAdId) {//play 服务返回
				if(DLog.isDebug()) DLog.d("[GID] playAdId: " + playAdId);
				if(!TextUtils.isEmpty(playAdId)) {
					AppStart.cache.put("gp_ad_id", playAdId);
				}
			}
		});
		return adId;
	}
	
	/**
	 * 获取gid, 在线程中获取，不要在主线程中调用此函数
	 */
	public static String getGIdInThread(Context context) {
		// On the main thread this returns "" without a lookup, because the synchronous getPlayAdId
		// below is not meant to run there.
		if(Looper.myLooper()==Looper.getMainLooper()) {
			return "";
		}
		String gId = null;
		gId = AppStart.cache.getString("gp_ad_id");
		if(TextUtils.isEmpty(gId)) {
			gId = PlayServicesUtils.getPlayAdId(context);
			if(!TextUtils.isEmpty(gId)) {
				AppStart.cache.put("gp_ad_id", gId);
			}
		}
		return gId;
	}
}
