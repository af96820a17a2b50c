package app.task;

import android.text.TextUtils;

import com.duapps.ad.base.DuAdNetwork;

public class DuAdInitializer {

	public static void initialize() {
		String duInterstitialId = AppBootstrap.prefs
				.getString("duInterstitialId");
		String duNativeIds = AppBootstrap.prefs
				.getString("duNativeIds");
		String json = "";
		if (TextUtils.isEmpty(duInterstitialId)
				&& TextUtils.isEmpty(duNativeIds)) {
			AdLogger.logEvent("duapps", "all", null,
					"duInterstitialId and duNativeIds is null");
		} else {
			int count = 0;
			try {
				if (!TextUtils.isEmpty(duInterstitialId)) {
					json = "{\"pid\":\"" + duInterstitialId + "\",\"fbids\":[\"\"]}";
				}
				if (!TextUtils.isEmpty(duNativeIds)) {
					String[] pids = duNativeIds.split(",");
					for (String pid : pids) {
						if (!TextUtils.isEmpty(pid)) {
							if (TextUtils.isEmpty(json)) {
								json += "{\"pid\":\"" + pid + "\",\"fbids\":\"\"}";
							} else {
								json += ",{\"pid\":\"" + pid + "\",\"fbids\":\"\"}";
							}
							count++;
						}
					}
				}
				String initJson = "";
				if (!TextUtils.isEmpty(json)) {
					initJson = "{\"native\":[" + json + "]}";
				}
				AdLogger.logDebug("duapps init json:" + initJson);
				if (!TextUtils.isEmpty(initJson)) {
					DuAdNetwork.init(AppBootstrap.context, initJson);
				}
			} catch (Exception e) {
				AdLogger.logError(e);
			}
		}
	}
}
