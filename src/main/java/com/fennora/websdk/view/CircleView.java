/*
 * Draws one filled circle over the whole view and animates its radius, either growing from zero to
 * a length that covers the screen or shrinking back to zero. start copies the duration, listener,
 * screen size and centre point from a CircleZoomAnimHelper.Builder, getMaxLine computes the end
 * radius, and startAnim runs a ValueAnimator whose updates set radius and redraw through onDraw.
 * The screen size must already be in the builder, as CircleZoomAnimHelper fills it in before
 * calling start.
 */
package com.fennora.websdk.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.view.View;

import com.fennora.sdk.utils.DpUtils;

/**
 * 水波纹的 View
 */
public class CircleView extends View {

    // 当前半径
    private float radius = 0f;
    private Paint mPaint;
    private Point startPoint;

    // 动画监听
    private CircleZoomAnimHelper.OnAnimationListener mAnimationListener;
    /**
     * Kept because startAnim reads its interpolator; it is set only when start receives a non-null
     * builder, as are startPoint and the screen size.
     */
    private CircleZoomAnimHelper.Builder builder;
    private boolean isZoom = true;   // 是否是放大动画  true：缩小->放大   false：放大->缩小
    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     *
     * @param context
     * @param color 水波纹颜色
     * @param alpha 水波纹透明度
     */
    public CircleView(Context context, int color, int alpha) {
        super(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(10);
        mPaint.setAlpha(alpha);

        // 关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The centre comes from the builder; without one the view's own centre is used.
        if (startPoint != null) {
            if (!isZoom) {
                // 清空画布
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            canvas.drawCircle(startPoint.x, startPoint.y, radius, mPaint);
        } else {
            // 画一个圆
            canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, radius, mPaint);
        }
    }

    /**
     *
     * @param isZoom 是否是放大动画  true：缩小->放大   false：放大->缩小
     * @param builder
     */
    public void start(boolean isZoom, CircleZoomAnimHelper.Builder builder) {
        int duration = 2000;

        if (builder != null) {
            this.builder = builder;

            mAnimationListener = builder.getOnAnimationListener();
            duration = builder.getDuration();
            screenWidth = builder.getScreenWidth();
            screenHeight = builder.getScreenHeight();
            // With no point set, the circle grows from the screen centre, for example (540, 960)
            // on a 1080×1920 screen; the point is written back into the builder.
            if (builder.getPoint() == null) {
                builder.setPoint(new Point(screenWidth/2, screenHeight/2));
            }
            startPoint = builder.getPoint();
        }

        this.isZoom = isZoom;
        float endLine = getMaxLine();

        // 动画执行过程中 0-->动画值-->endLine
        if (this.isZoom) {
            startAnim(0, endLine, duration);
        } else {
            startAnim(endLine, 0, duration);
        }
    }

    /**
     * 起点到屏幕四个角的最大距离，再加 100dp
     * @return 长度
     */
    private float getMaxLine() {

        // For the centre point (540, 960) of a 1080×1920 screen all four corner distances are
        // sqrt(540² + 960²) ≈ 1101.5 px, so the end radius is about 1101.5 px plus 100dp, enough
        // for the circle's edge to pass every corner.
        float startPointX = startPoint.x;
        float startPointY = startPoint.y;

        float sl1=(float)Math.sqrt((startPointX)*(startPointX) + (startPointY)*(startPointY));
        float sl2=(float)Math.sqrt((screenWidth-startPointX)*(screenWidth-startPointX) + (startPointY)*(startPointY));
        float sl3 = (float)Math.sqrt((screenWidth-startPointX)*(screenWidth-startPointX) + (screenHeight-startPointY)*(screenHeight-startPointY));
        float sl4 = (float)Math.sqrt((startPointX)*(startPointX) + (screenHeight-startPointY)*(screenHeight-startPointY));

        float max = 0;
        max = Math.max(sl1,sl2);
        max = Math.max(max,sl3);
        max = Math.max(max,sl4);

        return  max + DpUtils.dpToPx(100L);
    }

    /**
     * 播放水波纹动画
     * @param startRadius 开始半径的值
     * @param endRadius 结束半径的值
     * @param duration 动画时间
     */
    private void startAnim(float startRadius, float endRadius, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(startRadius, endRadius);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the new radius and invalidate schedules onDraw with it.
                radius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The listener's onAnimationEndIn fires when the animator starts and
                // onAnimationEndOut when it ends; CircleZoomAnimHelper.Builder.create relies on
                // the latter to launch the next activity and remove this view.
                if (mAnimationListener != null)
                    mAnimationListener.onAnimationEndIn();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimationListener != null)
                    mAnimationListener.onAnimationEndOut();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.setInterpolator(builder.getInterpolator());
        animator.start();
    }

}
