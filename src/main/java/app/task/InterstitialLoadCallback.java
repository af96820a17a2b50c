package app.task;

import com.dorvalia.one.adboost.AdError;

/**
 * Hands the exit ad's events to the game's exit listener: yes is onExit, no is onNo.
 */
final class InterstitialLoadCallback extends AdCallbackBase {
    final AdStateHolder holder;

    InterstitialLoadCallback(AdStateHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded(AdObject ad) {
        if (holder.listener != null) {
            holder.listener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailed(AdObject ad, AdError error) {
        if (holder.listener != null) {
            holder.listener.onAdError(error.getErrorMessage());
        }
    }

    @Override
    public void onAdShown(AdObject ad) {
        if (holder.listener != null) {
            holder.listener.onAdShow();
        }
    }

    @Override
    public void onAdClicked(AdObject ad) {
        if (holder.listener != null) {
            holder.listener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed(AdObject ad) {
        if (holder.listener != null) {
            holder.listener.onAdClosed();
        }
    }

    @Override
    public void onAdLoaded2(AdObject ad) {
        if (holder.listener != null) {
            holder.listener.onExit();
        }
    }

    @Override
    public void onAdClosed2(AdObject ad) {
        if (holder.listener != null) {
            holder.listener.onNo();
        }
    }
}
