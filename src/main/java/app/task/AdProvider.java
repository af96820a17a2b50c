/*
 * Base for banners drawn into a RelativeLayout that the provider creates and then places on screen
 * with scale, translation and rotation instead of layout rules. loadAd builds the layout once at
 * 320x250 dp. placeBanner has the subclass fill it through bindView, then fits that box inside a
 * target rectangle in screen pixels, where -1 for an argument means full screen or centred.
 * screenOrientation 0 keeps it upright; 3 and 5 rotate it by 90 and -90 degrees and measure one
 * offset from the opposite edge.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorvalia.one.ads.common.AdSize;

public abstract class AdProvider extends SdkVersionChecker {
    public boolean created;
    public RelativeLayout bannerLayout;
    public int bannerWidth = 0;
    public int bannerHeight = 0;

    @Override
    public void loadAd(AdBase adRequest2) {
        super.loadAd(adRequest2);
        // Example: density 3 gives a 960x750 pixel layout.
        if (!created && bannerLayout == null) {
            bannerWidth = (int) (320f * AdSize.density);
            bannerHeight = (int) (250f * AdSize.density);


            bannerLayout = new RelativeLayout(AppBootstrap.context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
            bannerLayout.setLayoutParams(layoutParams);
            bannerLayout.setBackgroundColor(AdSettings3.bannerBackgroundColor);
        }
    }

    public View getView() {
        return bannerLayout;
    }

    public abstract void bindView(String page);

    /**
     * 设置banner大小
     */
    public void placeBanner(int width, int height, int left, int top, String page) {
        // bindView runs first so the subclass's content is in bannerLayout before it is sized;
        // bannerLayout must already exist from loadAd.
        bindView(page);

        // For any orientation other than 0, -1 sizes take the screen's dimensions swapped.
        if (AdSettings3.screenOrientation == 0) {

            if (width == -1) width = AdSize.getWidthPixels();
            if (height == -1) height = AdSize.getHeightPixels();

        } else {
            // 宽高需要反过来
            if (width == -1) width = AdSize.getHeightPixels();
            if (height == -1) height = AdSize.getWidthPixels();
        }

        ViewGroup.LayoutParams bannerLayoutParam = bannerLayout.getLayoutParams();
        // Reset to the unscaled size on every call; the fit to the target comes only from the
        // scale below.
        bannerLayoutParam.width = bannerWidth;
        bannerLayoutParam.height = bannerHeight;

        float scale;
        // Fits the whole box inside the target and keeps its aspect ratio. Example: a 960x750
        // layout in a 1080x600 target has 1.28 < 1.8, so scale = 600/750 = 0.8, giving 768x600.
        if (1f * bannerWidth / bannerHeight < 1f * width / height) {
            scale = 1f * height / bannerHeight;
        } else {
            scale = 1f * width / bannerWidth;
        }
        ViewTransforms.setScaleX(bannerLayout, scale);
        ViewTransforms.setScaleY(bannerLayout, scale);

        //缩放之后
        float scaleWidth = bannerWidth * scale;
        float scaleHeight = bannerHeight * scale;

        //缩放后 四边和指定区域的间隙（指定尺寸-缩放后的值）
        float gapScaleHorizaont = (width - scaleWidth) / 2f; //（宽横向间隙）
        float gapScaleVertical = (height - scaleHeight) / 2f; //vertical高间隙

        //缩放后 和缩放前 宽高的差值
        float gapWidth = (scaleWidth - bannerWidth) / 2f; //（宽差值）
        // Continuing the example: the horizontal gap is (1080-768)/2 = 156, the vertical gap is 0,
        // gapWidth is (768-960)/2 = -96 and gapHeight is -75. With left 0, the X translation is
        // 156-96 = 60.
        float gapHeight = (scaleHeight - bannerHeight) / 2f; //高差值

        // Orientation values other than 0, 3 and 5 leave the layout scaled but neither moved nor
        // rotated.
        if (AdSettings3.screenOrientation == 0) {
            if (left == -1) left = (AdSize.getWidthPixels() - width) / 2;
            if (top == -1) top = (AdSize.getHeightPixels() - height) / 2;

            ViewTransforms.setTranslationX(bannerLayout, left + gapScaleHorizaont + gapWidth);
            // The vertical offset is applied with a negative sign.
            ViewTransforms.setTranslationY(bannerLayout, -(top + gapScaleVertical + gapHeight));

        } else if (AdSettings3.screenOrientation == 3) { // 旋转90度

            // The integer division happens before the float conversion; for 960x750 it gives 105.
            float leftGap = (bannerWidth - bannerHeight) / 2;

            if (left == -1) {
                left = (AdSize.getHeightPixels() - width) / 2;
            } else {
                // An explicit left is measured from the opposite edge. Example: heightPixels 1920,
                // width 600 and left 100 give 1220.
                left = AdSize.getHeightPixels() - width - left;
            }

            if (top == -1) top = (AdSize.getWidthPixels() - height) / 2;

            // After the 90-degree turn, the target's top drives X and its left drives Y, each
            // corrected by leftGap.
            ViewTransforms.setTranslationX(bannerLayout, top + gapScaleVertical + gapHeight - leftGap);
            ViewTransforms.setTranslationY(bannerLayout, -(left + gapScaleHorizaont + gapWidth + leftGap));
            ViewTransforms.setRotation(bannerLayout, 90);
        } else if (AdSettings3.screenOrientation == 5) {
            // 反向旋转90度

            float leftGap = (bannerWidth - bannerHeight) / 2;

            if (left == -1) left = (AdSize.getHeightPixels() - width) / 2;

            if (top == -1) {
                top = (AdSize.getWidthPixels() - height) / 2;
            } else {
                // Here top, not left, is measured from the opposite edge, matching the opposite
                // rotation.
                top = AdSize.getWidthPixels() - height - top;
            }

            ViewTransforms.setTranslationX(bannerLayout, top + gapScaleVertical + gapHeight - leftGap);
            ViewTransforms.setTranslationY(bannerLayout, -(left + gapScaleHorizaont + gapWidth + leftGap));
            ViewTransforms.setRotation(bannerLayout, -90);
        }
    }
}
