/*
 * Callback base for ad lifecycle events: subclasses must handle load success and load failure,
 * while the rendered, shown, clicked and closed callbacks do nothing unless a subclass overrides
 * them.
 */
package app.task;

import android.view.View;

import com.dorvalia.one.adboost.AdError;

public abstract class AdEventTarget {
    /**
     * 广告加载完成
     */
    public abstract void onAdLoaded(AdObject ad);

    /**
     * 广告加载失败
     */
    public abstract void onAdFailed(AdObject ad, AdError error);

    /**
     * 广告渲染完成
     */
    public void onAdRendered(AdObject ad, View adContainer) {

    }

    /**
     * 广告展示
     */
    public void onAdShown(AdObject ad) {
    }

    /**
     * 广告点击
     */
    public void onAdClicked(AdObject ad) {
    }

    /**
     * 广告关闭
     */
    public void onAdClosed(AdObject ad) {
    }
}
