/*
 * Shows a full-size RectView overlay on an Activity's window, optionally launches another Activity
 * when the overlay's exit animation ends, and then removes the overlay. Builder collects the
 * options, and create() wires everything together: it makes a helper, installs its own
 * OnAnimationListener on the builder, and posts addViewInWindow to the UI thread. addViewInWindow
 * attaches the overlay, writes the real screen size into the builder and starts the RectView with
 * that builder. removeAnim must be given the same full-window flag as the add so that it looks in
 * the same container.
 */
package com.fennora.websdk.view;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

public class RectAnimHelper {
    public RectView mCircleView;
    public Builder builder;

    /**
     * 添加到该Activity所在的Window中
     *
     * @param activity
     * @param isZoom
     * @param isFullscreen
     */
    protected void addViewInWindow(Activity activity, boolean isZoom, int color, int alpha,
                                   boolean isFullscreen, Builder builder) {
        hideSystemNavigationBar(activity);

        // Full-window mode attaches to the DecorView; otherwise the overlay goes into the content
        // frame only.
        ViewGroup window = isFullscreen ? (ViewGroup) activity.getWindow().getDecorView() : (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);

        mCircleView = new RectView(activity, color, alpha);
        window.addView(mCircleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The screen size is written into the builder before start, so the RectView receives it
        // through the builder.
        measureScreen(activity, builder);
        mCircleView.start(isZoom, builder);
    }

    /**
     * Skipped when builder is null, which leaves screenWidth and screenHeight at 0.
     */
    private void measureScreen(Activity activity, Builder builder) {//测量屏幕参数
        if (null != builder) {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            // getRealSize includes system decorations such as the navigation bar; getSize, used
            // below API 19, reports the area without them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                display.getRealSize(point);
            } else {
                display.getSize(point);
            }
            builder.screenWidth = point.x;
            builder.screenHeight = point.y;
        }
    }

    /**
     * 移除添加的RectView
     */
    protected void removeAnim(final Activity activity, boolean isFullscreen) {
        // The container is chosen exactly as in addViewInWindow; a mismatched flag would look for
        // the view in the wrong parent.
        ViewGroup window = null;
        if (isFullscreen) {
            window = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            window = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        final ViewGroup decorView = window;
        if (decorView != null) {
            try {
                // View changes must happen on the UI thread, and this method may be called from
                // any thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        decorView.removeView(mCircleView);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void hideSystemNavigationBar(Activity activity) {
    }

    /**
     * Callbacks for the overlay's enter and exit animation phases; create() supplies the
     * implementation that is used.
     */
    public interface OnAnimationListener {
        public void onAnimationStartIn();//开始进入动画

        public void onAnimationEndIn();//进入动画结束

        public void onAnimationStartOut();//开始out动画

        public void onAnimationEndOut();//out动画结束
    }

    /**
     * Fluent option holder whose setters return this for chaining; the screen size fields are
     * filled in by the helper, not by callers.
     */
    public static class Builder {
        //1.RectView相关属性
        private boolean isFullWindow = true; // 是否是全屏(true:在DecorView上添加一个view, false:在content上添加一个view)
        private int dimAlpha = 255;          // 透明度(0~255) 0：完全透明;255:不透明
        private int dimColor = Color.YELLOW; // 初始颜色
        private int duration = 500;            // 动画总时长
        /**
         * Filled in by measureScreen when the helper attaches the overlay; 0 until then.
         */
        private int screenWidth = 0;         // 屏幕宽度
        private int screenHeight = 0;        //屏幕高度

        //2.RectAnimHelper相关属性
        private boolean isZoom = true;//动画模式
        private Activity mStartActivity;
        private Intent mIntent;
        /**
         * With startActivityForResult, -1 launches without expecting a result.
         */
        private int mRequestCode = -1;
        /**
         * Created without a Looper argument, so it binds to the thread that constructs the
         * Builder; that thread must have a Looper or construction throws.
         */
        private Handler handler = new Handler();
        private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        private TimeInterpolator interpolator = new LinearInterpolator();//动画时间插值器
        public OnAnimationListener mOnAnimationListener;//动画监听

        public Builder(Activity startActivity) {
            this.mStartActivity = startActivity;
        }

        public Activity getStartActivity() {
            return mStartActivity;
        }

        public Builder setStartActivity(Activity startActivity) {
            this.mStartActivity = startActivity;
            return this;
        }

        public Intent getIntent() {
            return mIntent;
        }

        public Builder setIntent(Intent intent) {
            mIntent = intent;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public boolean isFullWindow() {
            return isFullWindow;
        }

        public int getOrientation() {
            return orientation;
        }

        public Builder setOrientation(int orientation) {//屏幕方向
            this.orientation = orientation;
            return this;
        }

        public Builder setFullWindow(boolean isFullScreen) {//是否是全屏
            this.isFullWindow = isFullScreen;
            return this;
        }

        public int getDimAlpha() {
            return dimAlpha;
        }

        public Builder setDimAlpha(int dimAlpha) {//透明度(0~255)
            this.dimAlpha = dimAlpha;
            return this;
        }

        public int getDimColor() {
            return dimColor;
        }

        public Builder setDimColor(int dimColor) {//背景颜色
            this.dimColor = dimColor;
            return this;
        }

        public int getDuration() {
            return duration;
        }

        public int getScreenWidth() {
            return screenWidth;
        }

        public int getScreenHeight() {
            return screenHeight;
        }

        public Builder setDuration(int duration) {//动画时长
            this.duration = duration;
            return this;
        }

        public boolean isZoom() {
            return isZoom;
        }

        public Builder setZoom(boolean zoom) {//动画模式
            this.isZoom = zoom;
            return this;
        }

        public TimeInterpolator getInterpolator() {
            return interpolator;
        }

        public Builder setInterpolator(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public OnAnimationListener getOnAnimationListener() {
            return mOnAnimationListener;
        }

        public Builder setOnAnimationListener(OnAnimationListener onAnimationListener) {
            this.mOnAnimationListener = onAnimationListener;
            return this;
        }

        /**
         * Any listener set earlier through setOnAnimationListener is replaced here, so callers do
         * not receive the animation phases. When the exit animation ends, the Intent, if any, is
         * started for result with no transition, and the overlay is removed 300 ms later through
         * the builder's Handler.
         */
        public void create() {//创建动画
            final RectAnimHelper helper = new RectAnimHelper();
            helper.builder = this;
            helper.builder.setOnAnimationListener(new OnAnimationListener() {
                @Override
                public void onAnimationStartIn() {
                }

                @Override
                public void onAnimationEndIn() {
                }

                @Override
                public void onAnimationStartOut() {
                }

                @Override
                public void onAnimationEndOut() {
                    if (Builder.this.mIntent != null) {
                        Builder.this.mStartActivity.startActivityForResult(Builder.this.mIntent, Builder.this.mRequestCode);
                        Builder.this.mStartActivity.overridePendingTransition(0, 0);
                    }
                    Builder.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            helper.removeAnim(Builder.this.mStartActivity, Builder.this.isFullWindow);
                        }
                    }, 300);
                }
            });
            // The view is added on the UI thread, so create() may be called from another thread,
            // as long as the Builder was constructed on a thread with a Looper.
            this.mStartActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    helper.addViewInWindow(Builder.this.mStartActivity, Builder.this.isZoom(), Builder.this.dimColor, Builder.this.dimAlpha, Builder.this.isFullWindow, helper.builder);
                }
            });
        }
    }
}
