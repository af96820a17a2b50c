package app.task;

import java.io.IOException;

final class ConfigFetchCallback implements HttpCallback {
    @Override
    public void onFailure(HttpRequest request, IOException e) {
        AdLogger.logInfo("update cfg data onFailure");
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            // Applied without any version check. The update time is stored in epoch seconds.
            GeoUpdater.loadAppConfig(CountryUtils.decrypt(new String(response.body, "utf-8"), AppConfig2.appKey));
            long now = System.currentTimeMillis() / 1000L;
            AppContext.prefs.put("update_data_time", Long.valueOf(now));
        } catch (Exception e) {
            AdLogger.logError("update cfg data error", e);
        }
    }
}
