/*
 * Abstract callbacks for one ad's lifecycle; subclasses must handle load, error and click, while
 * show and close default to doing nothing.
 */
package app.task;

public abstract class AdEventListener {

    public abstract void onAdLoaded();

    public void onAdShow() {}

    public abstract void onAdError(String message);

    public abstract void onAdClicked();

    public void onAdClosed() {}

}
