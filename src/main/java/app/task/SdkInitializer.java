package app.task;

import com.dorvalia.one.adboost.SelfAgent;
import com.dorvalia.one.data.DataAgent;
import com.dorvalia.one.task.TaskAgent;

public final class SdkInitializer implements GeoListener {
    /**
     * Hands the application context to each agent when the geo callback fires.
     */
    @Override
    public void onGeoReady() {
        AdLogger.debug("sdk init on geo ready");
        TaskAgent.initData(AppBootstrap.context);
        SelfAgent.initData(AppBootstrap.context);
        // The cached config's campaign and push ad (LastAppDataLoader) are ready with it.
        new LastAppDataLoader().onGeoReady();
        ErrorReporter.initAds(AppBootstrap.context);
        DataAgent.initData(AppBootstrap.context);
    }
}
