/*
 * Runs once on a background thread from AppBootstrap.initialize, reloading Config.extraHosts and
 * recording network availability.
 */
package app.task;

/**
 * One-shot data refresh task
 */
final class DataRefreshTask implements Runnable {
    @Override
    public void run() {
        Config.extraHosts.clear();
        Config.extraHosts.addAll(AppSettings.getExtraHosts(AppBootstrap.app));
        Config.networkAvailable = AppSettings.isNetworkAvailable();
    }
}
