package app.task;

import com.dorvalia.one.data.DataAgent;

/**
 * Starts the statistics module (DataAgent.initStatisticsModule) on its own thread once the config
 * is loaded: the log service's settings and the app id that app_launch needs come with it.
 */
public final class AnalyticsInitTask implements Runnable {
    @Override
    public void run() {
        try {
            while (!Config.configLoaded) {
                Thread.sleep(500);
            }
        } catch (InterruptedException e) {
            return;
        }
        DataAgent.initStatisticsModule();
    }
}
