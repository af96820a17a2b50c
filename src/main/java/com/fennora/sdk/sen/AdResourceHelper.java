package com.fennora.sdk.sen;

import android.content.Context;
import android.text.TextUtils;

import com.fennora.sdk.cover.CoverLoadTask;
import com.fennora.sdk.data.AdData;
import com.fennora.sdk.data.AdOffer;
import com.fennora.sdk.events.DataBaseStorage;
import com.fennora.sdk.model.CacheResource;
import com.fennora.sdk.model.LeadVideoConfig;
import com.fennora.sdk.net.HttpClient;
import com.fennora.sdk.utils.ImageLoader;
import com.fennora.sdk.utils.SenLogger;
import com.fennora.websdk.cache.CacheDirHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the files of the offers into the cache folders and keeps the cache index of
 * {@link DataBaseStorage}: a video offer's video (localVideo), a play icon's H5 page and video
 * (localPlayIconH5), the H5 video player page (localVideoH5) and the lead videos
 * (localIGEHeadVideo). A playable (IVE) offer plays its page online and has no file.
 */
public class AdResourceHelper {
    private static final String TAG = "AdResourceHelper";
    private static final double MB = 1024.0 * 1024.0;

    /**
     * True after a file could not be fetched: the next refresh fetches again.
     */
    public volatile boolean refreshFlag;

    /**
     * The cache entry of the offer's file, or null (also before the SDK has started).
     */
    public CacheResource getCacheInfo(AdData adData) {
        Context context = SdkCore.getAppContext();
        return context != null ? DataBaseStorage.getInstance(context).getCacheResouceByOffer(adData) : null;
    }

    public static List<AdOffer> buildOffers(Context context, List<AdData> list) {
        ArrayList<AdOffer> offers = new ArrayList<>();
        for (AdData data : list) {
            offers.add(new AdOffer(data));
        }
        return offers;
    }

    /**
     * The local path of the lead video, or null without one.
     */
    public static String getLeadVideoPath(Context context, LeadVideoConfig config) {
        if (config == null || TextUtils.isEmpty(config.getUrl())) {
            return null;
        }
        return CacheDirHelper.getCacheDir(context, "localIGEHeadVideo") + File.separator + CoverLoadTask.getFileName(config.getUrl());
    }

    /**
     * After a play: fetches the files that could not be fetched before.
     */
    public static void refreshOffers(SdkCore core, Context context, ArrayList<AdData> list, String placementId,
                                     boolean preload, boolean refresh) {
        if (!refresh) {
            return;
        }
        core.resourceHelper.refreshFlag = false;
        HashMap<String, ArrayList<AdOffer>> map = new HashMap<>();
        map.put(placementId, (ArrayList<AdOffer>) buildOffers(context, list));
        loadOffers(context, map, null);
    }

    /**
     * Fetches the missing files of the offers (and the player page and lead videos of the
     * settings), records each in the cache index, then runs done (may be null).
     */
    public static void loadOffers(Context context, Map<String, ArrayList<AdOffer>> map, Runnable done) {
        ConfigManager.Config config = SdkCore.getInstance().getConfig();
        boolean needsPlayer = false;
        for (ArrayList<AdOffer> offers : map.values()) {
            for (AdOffer offer : offers) {
                AdData data = offer.getAdData();
                if (data.getOfferType() == 1) {
                    continue;
                }
                needsPlayer |= data.getOfferType() != SdkCore.OFFER_TYPE_PLAYICON;
                loadOffer(context, data);
            }
        }
        if (needsPlayer && !TextUtils.isEmpty(config.getVideoH5Url())) {
            fetch(context, config.getVideoH5Url(), new File(CacheDirHelper.getCacheDir(context, "localVideoH5"), "SAN-H5.html"));
        }
        for (LeadVideoConfig lead : config.getLeadVideoMap().values()) {
            String path = getLeadVideoPath(context, lead);
            if (path != null) {
                fetch(context, lead.getUrl(), new File(path));
            }
        }
        if (done != null) {
            done.run();
        }
    }

    private static void loadOffer(Context context, AdData data) {
        boolean playIcon = data.getOfferType() == SdkCore.OFFER_TYPE_PLAYICON;
        File dir = new File(CacheDirHelper.getCacheDir(context, playIcon ? "localPlayIconH5" : "localVideo"), data.getCreativeid());
        File file = new File(dir, playIcon ? "index.html" : CoverLoadTask.getFileName(data.getResourceUrl()));
        if (!fetch(context, data.getResourceUrl(), file)) {
            return;
        }
        if (playIcon) {
            data.setPlayicon_h5_localPath(file.getAbsolutePath());
            File video = new File(dir, "video.mp4");
            if (!TextUtils.isEmpty(data.getPlayicon_video_url()) && fetch(context, data.getPlayicon_video_url(), video)) {
                data.setPlayicon_video_localPath(video.getAbsolutePath());
            }
        }
        String size = String.valueOf(file.length() / MB);
        CacheResource resource = new CacheResource();
        resource.setCampaignid(data.getCampaignid());
        resource.setCreativeid(data.getCreativeid());
        resource.setSrcUrl(data.getResourceUrl());
        resource.setStatusDownload(0);
        resource.setCachePath(file.getAbsolutePath());
        resource.setStampCreate(System.currentTimeMillis());
        resource.setVersion(data.getVersion());
        resource.setOfferType(data.getOfferType());
        resource.setApp_size(size);
        if (data.getOfferType() == 3) {
            // The cache index counts and deletes a video by its lead video fields.
            resource.setLeadVideoPath(file.getAbsolutePath());
            resource.setIge_leadvideo_filesize(size);
            resource.setStatusDownloadLeadVideo(0);
        }
        DataBaseStorage.getInstance(context).insertOrUpdateCacheStatus(resource, 1);
    }

    /**
     * Fetches the url into the file unless a non-empty copy is there; false when it fails.
     */
    private static boolean fetch(Context context, String url, File file) {
        if (ImageLoader.isFileValid(file.getAbsolutePath())) {
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            byte[] data = HttpClient.get(url);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
            return true;
        } catch (IOException e) {
            SenLogger.e(TAG, "cannot fetch " + url, e);
            SdkCore.getInstance().resourceHelper.refreshFlag = true;
            return false;
        }
    }
}
