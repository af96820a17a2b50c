/*
 * Replaces the contents of Config.extraHosts with AppSettings' list, on whichever thread runs it.
 */
package app.task;

final class AppListRefresher implements Runnable {
    @Override
    public void run() {
        Config.extraHosts.clear();
        Config.extraHosts.addAll(AppSettings.getExtraHosts(AppBootstrap.context));
    }
}
