package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.entity.strategy.NativeAd;

/**
 * Stand-in for the DU ad SDK's native ad loader of one placement id (pid): a load after
 * DuAdNetwork.init puts one stand-in ad in the cache for a pid above 0, NO_FILL otherwise;
 * events run on the main looper. getCacheAd takes the cached ad out. A click on a view registered
 * for its ad reports onClick.
 */
public class DuNativeAd {
    static final Handler handler = new Handler(Looper.getMainLooper());

    private final int pid;
    private DuAdListener listener;
    private boolean loaded;
    private NativeAd cached;
    private NativeAd taken;

    public DuNativeAd(Context context, int pid) {
        this.pid = pid;
    }

    /** A loader of the given ad source and type; the stand-in fills every type with its one kind of ad. */
    public DuNativeAd(Context context, int pid, int adSource, String adType) {
        this(context, pid);
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            AdError error = !DuAdNetwork.isInitialized() ? AdError.SDK_NOT_INITIALIZED
                    : pid <= 0 ? AdError.NO_FILL : null;
            loaded = error == null;
            if (loaded) {
                cached = new NativeAd(pid, () -> {
                    if (listener != null) {
                        listener.onClick(this);
                    }
                });
            }
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, error);
            }
        });
    }

    /** Loads into the cache, as load does. */
    public void fill() {
        load();
    }

    /** The network that filled the ad: 1, DU itself, for the stand-in's ads. */
    public int getAdChannelType() {
        return 1;
    }

    public int getImpressionType() {
        return 0;
    }

    /** The loaded ad, not taken out of the cache. */
    public NativeAd getRealSource() {
        return cached != null ? cached.getRealSource() : taken;
    }

    public String getImageUrl() {
        NativeAd ad = getRealSource();
        return ad != null ? ad.getAdCoverImageUrl() : null;
    }

    public void destory() {
        cached = null;
        taken = null;
        listener = null;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isHasCached() {
        return cached != null;
    }

    public NativeAd getCacheAd() {
        taken = cached;
        cached = null;
        return taken;
    }

    /**
     * Registers the view for the ad last taken from the cache.
     */
    public void registerViewForInteraction(View view) {
        if (taken != null) {
            taken.registerViewForInteraction(view);
        }
    }
}
