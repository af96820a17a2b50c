package app.task;

import com.dorvalia.one.data.DataAgent;
import com.dorvalia.one.task.TaskAgent;

public final class SdkInitializer implements GeoListener {
    /**
     * Hands the application context to each agent when the geo callback fires.
     */
    @Override
    public void onGeoReady() {
        AdLogger.debug("sdk init on geo ready");
        // SelfAgent is not in the build yet; its call returns with it.
        TaskAgent.initData(AppBootstrap.context);
        // SelfAgent.initData(AppBootstrap.context);
        ErrorReporter.initAds(AppBootstrap.context);
        DataAgent.initData(AppBootstrap.context);
    }
}
