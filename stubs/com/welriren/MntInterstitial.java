package com.welriren;

import android.content.Intent;

import com.welriren.impl.AdPresenter;
import com.welriren.impl.display.AdLoadCallback;
import com.welriren.impl.display.AdLoader2;
import com.welriren.impl.display.AdSessionState;
import com.welriren.impl.display.BannerActivity;
import com.welriren.impl.dsp.DspLoader;

import java.lang.ref.SoftReference;

/**
 * Stand-in for a Batmobi interstitial: AdLoader2 loads it (the DSP first, then the native ads and
 * their images) and reports onAdLoadFinish with this object; show opens BannerActivity with the
 * loaded ad, once.
 */
public class MntInterstitial {
    private final MntBuild build;
    private final AdLoader2 loader;

    MntInterstitial(final MntBuild build) {
        this.build = build;
        loader = new AdLoader2(build.getContext());
        loader.build = build;
        loader.slotId = build.mPlacementId;
        loader.presenter = new AdPresenter(build.getContext());
        loader.presenter.adsListener = loader;
        loader.listener = MntLib.forward(build, this);
        DspLoader.load(build.getContext(), build.mPlacementId, new AdLoadCallback(loader));
    }

    public void show() {
        if (!loader.loaded) {
            return;
        }
        loader.loaded = false;
        AdSessionState session = AdSessionState.getInstance();
        session.buildRef = new SoftReference<>(build);
        session.presenterRef = new SoftReference<>(loader.presenter);
        Intent intent = MntActivity.getIntent(build.getContext(), BannerActivity.class);
        intent.putExtra(AdLoader2.EXTRA_MODE, loader.state == 1 ? 1 : 2);
        intent.putExtra(AdLoader2.EXTRA_AD, loader.ad);
        build.getContext().startActivity(intent);
    }

    public void onDestory() {
        loader.loaded = false;
    }
}
