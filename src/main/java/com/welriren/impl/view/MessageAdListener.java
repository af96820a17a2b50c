/*
 * Turns ad-load callbacks into Handler messages for the banner views. request makes this object
 * the loader's AdsListener and asks for a single native ad; for the rectangle format it also asks
 * for 1200x627 creatives. Results are posted with arg1 4096 and the Ad as obj on success, or with
 * arg1 4098 and an AdError on failure. The handler field must be set before any callback arrives.
 */
package com.welriren.impl.view;

import android.os.Handler;
import android.os.Message;

import com.welriren.Ad;
import com.welriren.AdError;
import com.welriren.MntAdType;
import com.welriren.MntBuild;
import com.welriren.impl.AdPresenter;
import com.welriren.impl.Constants;
import com.welriren.impl.common.AdFormat;
import com.welriren.impl.entity.Ad2;
import com.welriren.listener.AdsListener;

import java.util.List;

public final class MessageAdListener implements AdsListener {
    private static final String TAG = Constants.MESSAGE_AD_LISTENER_TAG;
    /**
     * Set by the creating view before request; every callback dereferences it.
     */
    Handler handler;
    int mode;// 0 表示Banner, 1 表示Rectangle Banner
    private boolean hasRectangleCreative = false;

    public final void request(AdFormat format, AdPresenter loader, MntBuild b) {
        loader.adsListener = this;
        // Copies the context, placement and app listener from the caller's build but replaces the
        // ad type with native.
        MntBuild.Builder builder = new MntBuild.Builder(b.getContext(), b.mPlacementId, MntAdType.NATIVE.getType(), b.mAdListener);
        if (format == AdFormat.RECTANGLE_BANNER) {
            builder.setCreatives(Ad.AD_CREATIVE_SIZE_1200x627);
        }
        // Only one ad is requested, matching the single ad that onAdsLoaded forwards.
        builder.setAdsNum(1);
        loader.load(builder.build());
    }

    @Override
    public final void onAdError(AdError error) {
        // Errors are passed through unchanged as the message object.
        Message message = handler.obtainMessage();
        message.arg1 = 4098;// 没拿到广告
        message.obj = error;
        handler.sendMessage(message);
    }

    @Override
    public final void onAdsLoaded(List<Ad> ads) {
        // A null list is reported to the handler as having no material.
        if (ads == null) {
            Message message = handler.obtainMessage();
            message.arg1 = 4098;// 没拿到广告
            message.obj = AdError.NO_MATERIAL;
            handler.sendMessage(message);
            return;
        } else {
            boolean bannerSent = false;
            // Elements that are not Ads are skipped, so a list with none of them ends as a failure
            // in mode 0 or mode 1.
            for (Object a : ads) {
                if (!(a instanceof Ad)) {
                    continue;/* 当返回的元素不是Ad类型时, 忽略 */
                }

                Ad ad = (Ad) a;

                // Banner mode sends the first Ad; an empty list is reported after the loop.
                if (mode == 0) {
                    Message message = handler.obtainMessage();
                    message.arg1 = 4096;// 拿到广告
                    message.obj = ad;
                    handler.sendMessage(message);
                    bannerSent = true;
                    break;
                }
                if (mode == 1) {
                    // Takes the first ad whose 1200x627 creative list is non-null; the cast means
                    // every ad checked here must be an Ad2.
                    if (ad != null && ((Ad2) ad).getCreatives(Ad.AD_CREATIVE_SIZE_1200x627) != null) {
                        hasRectangleCreative = true;
                        Message message = handler.obtainMessage();
                        message.arg1 = 4096;// 拿到广告
                        message.obj = ad;
                        handler.sendMessage(message);
                        break;
                    }
                }
            }

            // Covers an empty list and a list with no Ad elements; at most one of the success and
            // failure messages is sent.
            if (mode == 0 && !bannerSent) {
                Message message = handler.obtainMessage();
                message.arg1 = 4098;// 没拿到广告
                message.obj = AdError.NO_MATERIAL;
                handler.sendMessage(message);
            }

            // With any mode other than 0 or 1 no message is sent at all.
            if (mode == 1) {
                if (!hasRectangleCreative) {
                    Message message = handler.obtainMessage();
                    message.arg1 = 4098;// 1200x627拿不到
                    message.obj = AdError.NO_MATERIAL;
                    handler.sendMessage(message);
                }
            }
        }
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdClosed() {
    }
}
