package app.task;

import com.dorvalia.one.adboost.SelfAgent;
import com.dorvalia.one.data.DataAgent;
import com.dorvalia.one.task.TaskAgent;

public final class SdkInitializer implements AppInitializer {
    /**
     * Hands the application context to each agent when the geo callback fires.
     */
    @Override
    public void onGeoReady() {
        TaskAgent.initData(AppContext.context);
        SelfAgent.initData(AppContext.context);
        ErrorReporter.initAds(AppContext.context);
        DataAgent.initData(AppContext.context);
    }
}
