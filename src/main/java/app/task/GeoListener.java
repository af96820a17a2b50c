package app.task;

/**
 * Geo data update callback
 */
public interface GeoListener {
    /**
     * Called once geo data is available.
     */
    void onGeoReady();
}
