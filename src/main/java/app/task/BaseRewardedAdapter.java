/*
 * Rewarded adapters add one requirement: showing the ad for a given page.
 */
package app.task;

public abstract class BaseRewardedAdapter extends SdkVersionChecker {
    public abstract void show(String page);
}
