package app.task;

import android.app.Application;

/**
 * Debug-only statistics: AppBootstrap starts it in debug mode. It logs the start; nothing else in
 * the SDK reads it.
 */
public final class StatsReporter {
    private static final StatsReporter instance = new StatsReporter();

    public static StatsReporter getInstance() {
        return instance;
    }

    public void init(Application application) {
        AdLogger.debug("stats reporter started for " + application.getPackageName());
    }
}
