package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Heyzap SDK: start with a publisher id lets its ads fetch; before that, fetches
 * and loads fail. Callbacks run on the main looper.
 */
public final class HeyzapAds {
    static final Handler handler = new Handler(Looper.getMainLooper());
    static boolean started;

    private HeyzapAds() {
    }

    public static void start(String publisherId, Activity activity, int flags) {
        started = activity != null && !TextUtils.isEmpty(publisherId);
    }

    public static void setThirdPartyVerboseLogging(boolean enabled) {
    }

    public interface OnStatusListener {
        void onShow(String tag);

        void onClick(String tag);

        void onHide(String tag);

        void onFailedToShow(String tag);

        void onAvailable(String tag);

        void onFailedToFetch(String tag);

        void onAudioStarted();

        void onAudioFinished();
    }

    public interface BannerListener {
        void onAdError(BannerAdView view, BannerError error);

        void onAdLoaded(BannerAdView view);

        void onAdClicked(BannerAdView view);
    }

    public static class BannerError {
        private final String message;

        BannerError(String message) {
            this.message = message;
        }

        public String getErrorMessage() {
            return message;
        }
    }

    public static class NativeError {
        private final int code;
        private final String message;

        NativeError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getErrorCode() {
            return code;
        }

        public String getErrorMessage() {
            return message;
        }
    }
}
