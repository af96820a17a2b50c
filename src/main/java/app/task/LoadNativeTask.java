/*
 * Runnable that, when run, asks the native ad manager to load.
 */
package app.task;

class LoadNativeTask implements Runnable {
    final AdCallbacks owner;

    LoadNativeTask(AdCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NativeAdManager2.getInstance().load();
    }
}
