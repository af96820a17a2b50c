/*
 * Runnable that asks the banner manager to show with a null activity and position 0.
 */
package app.task;

class ShowDefaultBannerTask implements Runnable {
    final AdCallbacks owner;

    ShowDefaultBannerTask(AdCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BannerAdManager.getInstance().show(null, 0);
    }
}
