/*
 * Refreshes Config.networkAvailable each time AppBootstrap's 5-second timer fires.
 */
package app.task;

import java.util.TimerTask;

/**
 * Periodic data refresh timer
 */
final class DataRefreshTimerTask extends TimerTask {
    @Override
    public void run() {
        Config.networkAvailable = AppSettings.isNetworkAvailable();
    }
}
