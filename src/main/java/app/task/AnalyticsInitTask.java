package app.task;

import com.dorvalia.one.data.DataAgent;

/**
 * Starts the statistics module on its own thread once the config is loaded: the log service's
 * settings (LogSender.init) and the app id that app_launch needs come with it.
 */
public final class AnalyticsInitTask implements Runnable {
    @Override
    public void run() {
        try {
            while (!Config.configLoaded) {
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            return;
        }
        LogSender.init();
        DataAgent.initStatisticsModule();
    }
}
