/*
 * Receives a batch of ads, picks the first one whose 1200x627 creative list is non-empty, keeps it
 * in ad and imageUrls, and starts image loads for its creatives and icon. It reports to listener
 * when the batch is empty or no ad has creatives. Errors clear the current ad before being
 * forwarded, and clicks go to the listener and, if set, the presenter. Its public fields are
 * shared with AdLoadCallback, which reads and writes them.
 */
package com.welriren.impl.display;

import android.content.Context;
import android.text.TextUtils;

import com.welriren.Ad;
import com.welriren.AdError;
import com.welriren.IAdListener;
import com.welriren.MntBuild;
import com.welriren.listener.AdsListener;
import com.welriren.impl.Constants;
import com.welriren.impl.type.AdSlotType;
import com.welriren.impl.dsp.DspAd;
import com.welriren.impl.entity.Ad2;
import com.welriren.impl.task.ImageLoadListener;
import com.welriren.impl.image.ImageLoadTask;

import java.util.ArrayList;
import java.util.List;

public final class AdLoader2 implements AdsListener {

    /**
     * Intent and saved-state keys that BannerActivity reads back when it is started or recreated.
     */
    public static final String EXTRA_SOURCE = Constants.SOURCE_EXTRA_KEY;
    public static final String EXTRA_AD = Constants.AD_EXTRA_KEY;
    public static final String EXTRA_MODE = Constants.MODE_EXTRA_KEY;
    public static final String EXTRA_URL = Constants.URL_EXTRA_KEY;

    public DspAd webResult;
    public IAdListener listener;
    public com.welriren.impl.AdPresenter presenter;
    public MntBuild build;
    public boolean loaded;
    public int state;
    public String slotId;

    public Ad ad;
	public Context context;

	int slotIndex;
	int slotCount;

	private boolean hasMaterial = false;
	
    /**
     * One shared listener receives every image load started by this loader.
     */
    private ImageLoadListener materialCallback = new MaterialLoadListener(this);
	public List<String> imageUrls;
    
    public AdLoader2(Context context) {
        this.context = context;
    }

	@Override
    public final void onAdError(AdError error) {
        this.ad = null;
        this.listener.onAdError(error);
    }

    @Override
    public final void onAdsLoaded(List<Ad> ads) {
        // Null or empty lists report NO_OFFERS, but only when a listener is set, and return before
        // the material check.
        if (ads != null && ads.size() > 0) {
            for (Ad tmp : ads) {
                // Each element must be an Ad2; the cast throws for any other Ad.
                Ad2 ad2 = (Ad2) tmp;
                List<String> creativeImageList = ad2.getCreatives(Ad.AD_CREATIVE_SIZE_1200x627);
                if (creativeImageList == null || creativeImageList.isEmpty())
                    continue; // 广告素材异常，尝试获取下一个广告

                hasMaterial = true;

                //加载素材
                if (tmp instanceof Ad) {
                    ad = tmp;
                    // imageUrls starts with the icon, then the non-empty creative URLs in order;
                    // for an ad with creatives [u1, ""] it ends as [icon, u1], with loads started
                    // for u1 and then the icon.
                    imageUrls = new ArrayList<>();
                    imageUrls.add(ad.getIcon());
                    List<String> creativeList = ((Ad2) ad).getCreatives(Ad.AD_CREATIVE_SIZE_1200x627);
                    if (creativeList != null && !creativeList.isEmpty()) {
                        for (int i = 0; i < creativeList.size(); i++) {
                            String absoluteUrl = creativeList.get(i);
                            if (!TextUtils.isEmpty(absoluteUrl)) {
                                imageUrls.add(absoluteUrl);
                                loadImage(absoluteUrl, materialCallback);
                            }
                        }
                        loadImage(ad.getIcon(), materialCallback);
                    }
                }
                // Only the first ad with creatives is used; later ones are ignored.
                break;

            }
        }else {
            // 没有广告
            if (this.listener != null) {
                listener.onAdError(AdError.NO_OFFERS);
            }
            return;
        }

        // Reached when every ad was skipped for lacking creatives.
        if (!hasMaterial) {
            // 没有广告素材
            listener.onAdError(AdError.NO_MATERIAL);
        }
	}

    private void loadImage(String url, ImageLoadListener materialCallback) {
        int adType = AdSlotType.INTERSTITIALAD.code;
        new ImageLoadTask(this.context, url, materialCallback).start();

    }

	@Override
	public final void onAdClicked() {
		if (listener != null) {
			listener.onAdClicked();
		}
        if (presenter != null) {
            presenter.handleClick(ad);
        }

	}

	@Override
	public final void onAdClosed() {

    }
}
