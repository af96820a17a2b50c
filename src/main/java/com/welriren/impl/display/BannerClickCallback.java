/*
 * Handles a link click inside the web banner: reports the click, pings the landing URL, opens a
 * destination and closes the banner.
 */
package com.welriren.impl.display;

import android.text.TextUtils;

import com.welriren.impl.Constants;
import com.welriren.impl.util.AdUrlBuilder;
import com.welriren.impl.dsp.DspAd;
import com.welriren.impl.dsp.DspHelper$BannerWebView;
import com.welriren.impl.dsp.WebViewClickListener;
import com.welriren.impl.track.TrackingSender;

final class BannerClickCallback implements WebViewClickListener {

    private BannerActivity bannerActivity;
    private DspHelper$BannerWebView webView;

    BannerClickCallback(BannerActivity bannerActivity, DspHelper$BannerWebView webView) {
        this.bannerActivity = bannerActivity;
        this.webView = webView;
    }

    @Override
    public final void onLinkClicked(String url) {
        if (AdSessionState.getInstance().getBuild() != null) {
            AdSessionState.getInstance().getBuild().mAdListener.onAdClicked();
        }
        // landingUrl comes from the activity's intent or saved state and is only sent when
        // non-empty.
        if (!TextUtils.isEmpty(bannerActivity.landingUrl)) {
            TrackingSender.getInstance(bannerActivity.context).send(bannerActivity.landingUrl);
        }
        DspAd dspAd = webView.dspAd;
        // A DSP ad with action type 5 and a non-empty target URL opens the prefixed target;
        // anything else opens the URL that was clicked.
        if (dspAd != null && (dspAd.meta.actionType == 5) && (!TextUtils.isEmpty(dspAd.meta.targetUrl))) {
            AdUrlBuilder.openUrl(bannerActivity.context, Constants.DSP_TARGET_PREFIX
                    + dspAd.meta.targetUrl, true);
        } else {
            AdUrlBuilder.openClickUrl(bannerActivity.context, url);
        }
        // Finishing makes BannerActivity.onDestroy report onAdClosed after the click.
        bannerActivity.activity.finish();
    }
}
