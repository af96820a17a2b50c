package app.task;

import com.common.utils.LocalUtils;

import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONObject;

final class ConfigUpdateCallback implements HttpCallback {
    @Override
    public void onFailure(HttpRequest request, IOException e) {
        AdLogger.logError(e);
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            String decrypted = LocalUtils.decode(new String(response.body, "utf-8"), Config.appKey);
            JSONObject data = new JSONObject(decrypted);
            // A listed test device ignores this reply and loads the fallback config instead.
            if (GeoUpdater.isTestDevice(data.optJSONObject("cfg").optJSONArray("testid"))) {
                GeoUpdater.fetchFallbackConfig();
            } else {
                String newVersion = data.optString("version");
                // Only a non-empty version that differs from the loaded one is applied.
                // loadAppConfig catches its own errors, so the time in epoch seconds is stored
                // even if applying failed. Replies run on several pool threads (start and resume
                // both fetch), so the check and the load are done under one lock.
                synchronized (GeoUpdater.class) {
                    if (!TextUtils.isEmpty(newVersion) && !newVersion.equals(Config.version)) {
                        GeoUpdater.loadAppConfig(decrypted);
                        long now = System.currentTimeMillis() / 1000L;
                        AppBootstrap.prefs.put("update_data_time", Long.valueOf(now));
                    }
                }
            }
        } catch (Exception e) {
            AdLogger.logError("Receive cfg data Error!!!", e);
        }
    }
}
