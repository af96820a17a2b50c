/*
 * Plays a full-screen circle transition over an activity and then starts the next activity. A
 * caller configures a Builder and calls create, which makes a helper, installs its own end
 * listener and, on the UI thread, adds a CircleView to the window, measures the screen into the
 * builder and starts the animation. When the circle finishes, the listener starts the builder's
 * intent with no transition and, 300 ms later, removes the circle view. The helper, the CircleView
 * and the listener all read the same Builder instance.
 */
package com.fennora.websdk.view;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

public class CircleZoomAnimHelper {

    public Builder builder;

    /**
     * The circle added by addViewInWindow; removeAnim removes this view, so one helper tracks one
     * circle.
     */
    public CircleView mCircleView;

    protected void addViewInWindow(final Activity activity, boolean isZoom, int dimColor, int dimAlpha, boolean isFullWindow, final Builder builder) {
        hideSystemNavigationBar(activity);

        ViewGroup viewGroup;
        // The full-window choice lets the circle cover the system bar area; otherwise it is
        // limited to the content frame.
        if (isFullWindow) { // 全屏模式
            viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        } else { // 非全屏模式
            viewGroup = (ViewGroup) activity.getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
        }

        CircleView circleView = new CircleView(activity, dimColor, dimAlpha);
        this.mCircleView = circleView;
        viewGroup.addView(circleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Must run before start: CircleView reads the screen size from the builder to place the
        // default centre and size the end radius.
        measureScreen(activity, builder);
        circleView.start(isZoom, builder);
    }

    private void measureScreen(final Activity activity, Builder builder) {
        if (builder != null) {
            final Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            // From API 19 getRealSize includes the system bar areas; getSize may exclude them.
            if (Build.VERSION.SDK_INT>= 19)
                display.getRealSize(point);
            else
                display.getSize(point);
            builder.screenWidth = point.x;
            builder.screenHeight = point.y;
        }
    }

    /**
     * isFullWindow must match the value used when adding, so the same container is searched for
     * mCircleView.
     */
    protected void removeAnim(final Activity activity, boolean isFullWindow) {
        ViewGroup temp;
        if (isFullWindow) { // 全屏模式
            temp = (ViewGroup) activity.getWindow().getDecorView();
        } else { // 非全屏模式
            temp = (ViewGroup) activity.getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
        }

        if (temp != null) {
            try {
                final ViewGroup decorView = temp;
                // runOnUiThread because this can be reached from the builder's Handler thread, and
                // views may only be changed on the UI thread.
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
     * Holds every setting for one transition; create hands the view work to the UI thread, but the
     * Builder itself must be constructed on a thread with a Looper because its Handler uses the
     * no-argument constructor.
     */
    public static class Builder {
        private Activity mStartActivity;
        private Intent mIntent;
        private int mRequestCode;
        private boolean isFullWindow = true;      // 是否是全屏动画   true：全屏动画扩散   false：只是在Activity的Content内部扩散
        private int dimAlpha = 255;               // 波纹透明度
        private int dimColor = 0xffffff00;
        private int duration = 4000;              // 动画执行时间
        private int screenWidth = 0;
        private int screenHeight = 0;
        private boolean isZoom = true;            // 是否是放大动画  true：缩小->放大   false：放大->缩小
        /**
         * Runs the delayed removal on the thread that built this Builder.
         */
        private Handler handler = new Handler();
        // 核心点
        private Point mPoint;
        // 动画Listener
        public OnAnimationListener mOnAnimationListener;
        /**
         * Second listener, invoked by create itself rather than by the animator.
         */
        public OnAnimationListener mOnAnimationListener1;
        private TimeInterpolator interpolator = new LinearInterpolator();         // 动画加速器

        public Builder(Activity startActivity) {
            mStartActivity = startActivity;
        }

        public Point getPoint() {
            return mPoint;
        }

        // 设置核心点
        public Builder setPoint(Point mPoint) {
            this.mPoint = mPoint;
            return this;
        }

        public Activity getStartActivity() {
            return mStartActivity;
        }

        public Builder setStartActivity(Activity startActivity) {
            mStartActivity = startActivity;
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

        public Builder setFullWindow(boolean fullWindow) {
            isFullWindow = fullWindow;
            return this;
        }

        public int getDimAlpha() {
            return dimAlpha;
        }

        public Builder setDimAlpha(int dimAlpha) {
            this.dimAlpha = dimAlpha;
            return this;
        }

        public int getDimColor() {
            return dimColor;
        }

        public Builder setDimColor(int dimColor) {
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

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public boolean isZoom() {
            return isZoom;
        }

        public Builder setZoom(boolean zoom) {
            isZoom = zoom;
            return this;
        }

        public TimeInterpolator getInterpolator() {
            return interpolator;
        }

        /**
         * 动画加速器，可设置开始结束时的加速度（例如开始加速运动，结束减速运动等等...），系统提供了以下几种：
         * a>> AccelerateDecelerateInterpolator：先加速后减速
         * b>> LinearInterpolator：线性变化
         * c>> AccelerateInterpolator：先慢后快
         * d>> DecelerateInterpolator：先快后慢
         * ......
         */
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

        public Builder setOnAnimationListener1(OnAnimationListener onAnimationListener) {
            this.mOnAnimationListener1 = onAnimationListener;
            return this;
        }

        public void create() {

            final CircleZoomAnimHelper helper = new CircleZoomAnimHelper();
            helper.builder = this;
            // Any listener passed to setOnAnimationListener is overwritten here, so the circle's
            // start and end callbacks always go to this internal listener.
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
                    // Without an intent nothing is started, but the circle is still removed.
                    if (mIntent != null){
                        mStartActivity.startActivity(mIntent);
                        mStartActivity.overridePendingTransition(0, 0);
                    }

                    // The circle stays on screen for 300 ms after the intent is started, then
                    // removeAnim takes it off.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            helper.removeAnim(mStartActivity, isFullWindow);
                        }
                    }, 300);
                }
            });
            // If create runs on the UI thread this executes at once; otherwise it is queued and
            // runs later.
            mStartActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    helper.addViewInWindow(mStartActivity, isZoom(), dimColor, dimAlpha, isFullWindow, helper.builder);
                }
            });

            // Called once, right after the circle is added or queued, not when it finishes; with
            // the default 4000 ms duration it fires roughly four seconds before the intent is
            // started.
            if(mOnAnimationListener1 != null)
                mOnAnimationListener1.onAnimationEndOut();

        }
    }

    /**
     * CircleView calls onAnimationEndIn when its animator starts and onAnimationEndOut when it
     * ends; the other two methods are not called by these classes.
     */
    public interface OnAnimationListener {

        void onAnimationStartIn();

        void onAnimationEndIn();

        void onAnimationStartOut();

        void onAnimationEndOut();
    }
}
