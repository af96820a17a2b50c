package app.task;

import com.common.utils.LocalUtils;

/**
 * Internal callback: after geo is ready, update country and refresh config
 */
final class GeoCallback implements GeoListener {
    @Override
    public void onGeoReady() {
        // The country is set before the config refresh starts.
        Config.country = LocalUtils.getCty();
        GeoUpdater.refreshConfig();
    }
}
