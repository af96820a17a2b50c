/*
 * Forwards ad events to DataAgent under a fixed source label; the four action strings are the
 * event_type values.
 */
package app.task;

import com.dorvalia.one.data.DataAgent;

/**
 * 上报
 */
public class AdStatsReporter {
	
	public static String showAction=  "show";
	public static String clickAction = "click";
	public static String installAction = "install";
	public static String closeAction = "close";
	
	
	public static void trackEvent(String adId, String pkgname, String adType, String userAccount, String event_type){
		DataAgent.trackSelfEvent(adId, pkgname, adType,  userAccount, event_type, "fineadboost");
	}
	
}
