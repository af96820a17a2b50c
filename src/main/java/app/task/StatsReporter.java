package app.task;

import android.app.Application;

/**
 * Debug-only statistics: AppBootstrap starts it in debug mode. It keeps the application and logs
 * the start; nothing else in the SDK reads it.
 */
public final class StatsReporter {
    private static final StatsReporter instance = new StatsReporter();
    private Application app;

    public static StatsReporter getInstance() {
        return instance;
    }

    public void init(Application application) {
        app = application;
        AdLogger.debug("stats reporter started for " + app.getPackageName());
    }
}
