/*
 * Receives banner load results for one slot and turns them into slot flags and callback events. A
 * banner result stores the banner and sets loaded. A null result or an error clears both flags, so
 * a new load may start. Close and show events are ignored.
 */
package app.task;

import com.welriren.AdError;
import com.welriren.IAdListener;
import com.welriren.MntBanner;

class BatmobiBannerListener implements IAdListener {

    final BatmobiBannerAd.BannerSlot outer;

    BatmobiBannerListener(BatmobiBannerAd.BannerSlot provider) {
        this.outer = provider;
    }

    @Override
    public void onAdLoadFinish(Object responseObject) {
        if (responseObject == null) {
            this.outer.outer.callback.onAdNoFound(outer.request);
            this.outer.loading = false;
            this.outer.loaded = false;
        } else {
            // A non-null result of any other type changes nothing, so loading stays set.
            if (responseObject instanceof MntBanner) {
                this.outer.banner = (MntBanner) responseObject;
                this.outer.outer.callback.onAdLoadSucceeded(outer.request, BatmobiBannerAd.getInstance());
                this.outer.loading = false;
                this.outer.loaded = true;
            }
        }
    }

    @Override
    public void onAdError(AdError adError) {
        this.outer.loading = false;
        this.outer.loaded = false;
        if (adError != null) {
            // Only the error code is passed on, as a string, with no exception attached.
            this.outer.outer.callback.onAdError(this.outer.request, String.valueOf(adError.getErrorCode()), null);
        } else {
            this.outer.outer.callback.onAdError(this.outer.request, "AdError is Null!", null);
        }
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdShowed() {

    }

    @Override
    public void onAdClicked() {
        this.outer.outer.callback.onAdClicked(this.outer.request);
    }
}
