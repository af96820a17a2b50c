package app.task;

import com.dorvalia.one.data.DataAgent;

public final class SdkInitializer implements GeoListener {
    /**
     * Hands the application context to each agent when the geo callback fires.
     */
    @Override
    public void onGeoReady() {
        AdLogger.debug("sdk init on geo ready");
        // TaskAgent and SelfAgent are not in the build yet; their calls return with them.
        // TaskAgent.initData(AppBootstrap.context);
        // SelfAgent.initData(AppBootstrap.context);
        ErrorReporter.initAds(AppBootstrap.context);
        DataAgent.initData(AppBootstrap.context);
    }
}
