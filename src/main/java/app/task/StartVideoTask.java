/*
 * Runnable that, when run, asks FillFilter to fill the video ad type.
 */
package app.task;

class StartVideoTask implements Runnable {
    final AdCallbacks owner;

    StartVideoTask(AdCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FillFilter.fill("video");
    }
}
