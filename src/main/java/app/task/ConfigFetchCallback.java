package app.task;

import com.common.utils.LocalUtils;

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
            GeoUpdater.loadAppConfig(LocalUtils.decode(new String(response.body, "utf-8"), Config.appKey));
            long now = System.currentTimeMillis() / 1000L;
            AppBootstrap.prefs.put("update_data_time", Long.valueOf(now));
        } catch (Exception e) {
            AdLogger.logError("update cfg data error", e);
        }
    }
}
