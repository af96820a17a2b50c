package app.task;

/**
 * Only onExit and onNo must be implemented. The other callbacks do nothing by default.
 */
public abstract class ExitAdListener extends AdEventListener {

    public abstract void onExit();

    public abstract void onNo();

    public void onAdLoaded() {}

    public void onAdError(String message) {}

    public void onAdClicked() {}

}
