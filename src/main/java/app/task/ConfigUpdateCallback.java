package app.task;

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
            String decrypted = CountryUtils.decrypt(new String(response.body, "utf-8"), AppConfig2.appKey);
            JSONObject data = new JSONObject(decrypted);
            // A listed test device ignores this reply and loads the fallback config instead.
            if (GeoUpdater.isTestDevice(data.optJSONObject("cfg").optJSONArray("testid"))) {
                GeoUpdater.fetchFallbackConfig();
            } else {
                String newVersion = data.optString("version");
                // Only a non-empty version that differs from the loaded one is applied.
                // loadAppConfig catches its own errors, so the time in epoch seconds is stored
                // even if applying failed.
                if (!TextUtils.isEmpty(newVersion) && !newVersion.equals(AppConfig2.version)) {
                    GeoUpdater.loadAppConfig(decrypted);
                    long now = System.currentTimeMillis() / 1000L;
                    AppContext.prefs.put("update_data_time", Long.valueOf(now));
                }
            }
        } catch (Exception e) {
            AdLogger.logError("Receive cfg data Error!!!", e);
        }
    }
}
