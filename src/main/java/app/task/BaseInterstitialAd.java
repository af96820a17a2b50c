/*
 * Base for interstitial adapters: subclasses must show an ad for a page and may veto it through
 * canShow, which allows every page by default. The static layoutNativeAd sizes a native ad layout
 * to the screen. It fits the root box to a 480:800 portrait shape and caps the media image's width
 * to a 1024:500 shape inside it.
 */
package app.task;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvalia.one.R;
import com.dorvalia.one.ads.common.AdSize;

public abstract class BaseInterstitialAd extends SdkVersionChecker {
    public abstract void showAd(String page);

    public boolean canShow(String page) {
        return true;
    }


    public static void layoutNativeAd(ViewGroup nativeAdLayout) {
        ImageView nativeAdMedia = nativeAdLayout.findViewById(R.id.gameone_nativeAdMedia);

        if (AppSettings.isPortrait()) {
            // 竖屏广告图 分辨率（宽*高）：480*800
            float nativeAdLayoutWidth = AdSize.getWidthPixels() * 0.9f;
            float nativeAdLayoutHeight = AdSize.getHeightPixels() * 0.9f;
            float aspectRatioW_H = 480f / 800f;

            // Example: a 1080x1920 screen gives 972x1728; 0.6 is not below 0.5625, so the height
            // shrinks to 972/0.6 = 1620.
            if (aspectRatioW_H < nativeAdLayoutWidth / nativeAdLayoutHeight) {
                nativeAdLayoutWidth = nativeAdLayoutHeight * aspectRatioW_H;
            } else {
                nativeAdLayoutHeight = nativeAdLayoutWidth / aspectRatioW_H;
            }

            float nativeAdMediaWidth = 1024f;
            float nativeAdMediaHeight = 500f;
            aspectRatioW_H = nativeAdMediaWidth / nativeAdMediaHeight;

            RelativeLayout rootLayout = nativeAdLayout.findViewById(R.id.gameone_rootLayout);
            RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams((int) nativeAdLayoutWidth, (int) nativeAdLayoutHeight);
            rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.setLayoutParams(rootParams);

            // 媒体图按 1024*500 比例缩放到根布局之内
            if (aspectRatioW_H < nativeAdLayoutWidth / nativeAdLayoutHeight) {
                nativeAdMediaWidth = nativeAdLayoutHeight * aspectRatioW_H;
                nativeAdMediaHeight = nativeAdLayoutHeight;
            } else {
                // In the example 2.048 is not below 0.6, so the media takes the full 972 width;
                // only that width is applied, and only as a maximum.
                nativeAdMediaWidth = nativeAdLayoutWidth;
                nativeAdMediaHeight = nativeAdLayoutWidth / aspectRatioW_H;
            }

            nativeAdMedia.setMaxWidth((int) nativeAdMediaWidth);

        } else {
            // Landscape only caps the media at the screen width; the root layout keeps its
            // existing layout parameters.
            nativeAdMedia.setMaxWidth(AdSize.getWidthPixels());
        }

    }
}
