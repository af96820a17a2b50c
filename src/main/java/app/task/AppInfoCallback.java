package app.task;

import com.common.utils.LocalUtils;

import java.io.IOException;

final class AppInfoCallback implements HttpCallback {
    @Override
    public void onFailure(HttpRequest request, IOException e) {
        AdLogger.logError(e);
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            // Decrypted with a fixed key rather than appKey.
            String decrypted = LocalUtils.decode(new String(response.body, "utf-8"), "YOUR_DECRYPT_KEY");
            GeoUpdater.applyAppStats(decrypted);
            // Cached after applying, so initialize replays the same stats on the next start.
            AppBootstrap.prefs.put("last_app_info", (Object) decrypted);
        } catch (Exception e) {
            AdLogger.logError(e);
        }
    }
}
