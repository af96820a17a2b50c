/*
 * Receives Heyzap native ad events for the native adapter and turns them into flag changes and
 * callback calls on its adRequest.
 */
package app.task;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.NativeAd;
import com.heyzap.sdk.ads.NativeListener;

class HeyzapNativeListener implements NativeListener {
    final HeyzapNativeAdapter holder;

    HeyzapNativeListener(HeyzapNativeAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onError(HeyzapAds.NativeError nativeError) {
        // An error ends the in-flight load and marks the ad not ready.
        holder.created = false;
        holder.ready = false;

        if (nativeError != null) {
            // Code and message are joined with no separator: code 3 and message x give
            // errorCode=3errorMessage=x.
            holder.callback.onAdError(holder.adRequest, "errorCode=" + nativeError
                    .getErrorCode() + "errorMessage=" + nativeError
                    .getErrorMessage(), null);
        } else {
            holder.callback.onAdError(holder.adRequest, "Native Error! ErrorCode is Null!", null);
        }
    }

    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        // Clearing created lets the next loadAd start another load; the adapter itself is passed
        // as the loaded provider.
        holder.created = false;
        holder.ready = true;
        holder.callback.onAdLoadSucceeded(holder.adRequest, holder);
    }

    @Override
    public void onAdShown(NativeAd nativeAd) {
        // The impression is recorded with the SDK before the show is reported.
        nativeAd.doImpression();
        holder.callback.onAdShow(holder.adRequest);
    }

    @Override
    public void onAdClicked(NativeAd nativeAd) {
        holder.callback.onAdClicked(holder.adRequest);
    }
}
