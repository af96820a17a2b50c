package app.task;

public final class SdkInitializer implements GeoListener {
    /**
     * Hands the application context to each agent when the geo callback fires.
     */
    @Override
    public void onGeoReady() {
        AdLogger.debug("sdk init on geo ready");
        ErrorReporter.initAds(AppBootstrap.context);
        // Not in the build yet; each call returns when its class joins the build:
        // TaskAgent.initData(AppBootstrap.context);
        // SelfAgent.initData(AppBootstrap.context);
        // DataAgent.initData(AppBootstrap.context);
    }
}
