package com.fennora.sdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.fennora.sdk.model.CacheResource;
import com.fennora.sdk.sen.DisplayUtil;
import com.fennora.sdk.sen.SdkCore;
import com.fennora.sdk.sen.WebViewContainerActivity;
import com.fennora.sdk.utils.ImageLoader;

import java.util.UUID;

/**
 * An offer that can be shown: its data and the cached file of its video.
 */
public class AdOffer {
    private final AdData adData;

    public AdOffer(AdData adData) {
        this.adData = adData;
    }

    public AdData getAdData() {
        return adData;
    }

    /**
     * The cache entry of the offer's video, or null when it has none.
     */
    public CacheResource getVideoCache() {
        return SdkCore.getInstance().resourceHelper.getCacheInfo(adData);
    }

    public boolean isVideoCached() {
        CacheResource cache = getVideoCache();
        return cache != null && ImageLoader.isFileValid(cache.getCachePath());
    }

    /**
     * Opens the player on this offer in a new session: a playable (IVE, type 1) on its page, any
     * other on its cached video, or on its url while the video is not cached. The other offers
     * go with it as its recover list.
     */
    public void show(Context context, String placementId, boolean preload, String imgdType, int showImg, int limit,
                     int orientation, int showType, int videoType, CacheResource cacheInfo) {
        if (TextUtils.isEmpty(adData.getSessionIdBeforeAppendScenesAndLevel())) {
            adData.setSessionIdBeforeAppendScenesAndLevel(UUID.randomUUID().toString());
        }
        adData.setNewSessionId(adData.getSessionIdBeforeAppendScenesAndLevel() + adData.getScenes() + adData.getLevel());
        SdkCore.getInstance().sessionId = adData.getNewSessionId();
        DisplayUtil.putBoolean(context, "isPreLoad", preload);
        long clickTime = System.currentTimeMillis();
        if (adData.getOfferType() == 1) {
            WebViewContainerActivity.launchIveContainer(context, placementId, adData.getResourceUrl(), adData, imgdType,
                    showImg, limit, orientation, showType, clickTime, SdkCore.getInstance().getRecoverOffers(adData));
        } else {
            String videoUrl = cacheInfo != null && ImageLoader.isFileValid(cacheInfo.getCachePath())
                    ? "file://" + cacheInfo.getCachePath() : adData.getResourceUrl();
            WebViewContainerActivity.launchVideoContainer(context, placementId, videoUrl, adData, imgdType, showImg,
                    limit, orientation, showType, videoType, clickTime, SdkCore.getInstance().getRecoverOffers(adData));
        }
    }
}
