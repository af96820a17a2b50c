/*
 * Draws a circular countdown ring over an image and reports elapsed time to an OnFinishListener.
 * Time comes from one of two sources. One is a linear ValueAnimator started by setDuration or
 * setDurationVideo, whose frames advance currentValue by 10 units per second. The other is
 * progress pushed in through updateProgressWithSpecificValue, which switches the view into
 * specified mode for good. onDraw reads whichever source is active to sweep the arc and, when the
 * SDK cover status is 0, prints the remaining seconds or swaps in the close icon. Each timer path
 * fires onFinish at most once per view, and pause, resume, cancle and end act on the current
 * animator.
 */
package com.fennora.websdk.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.fennora.sdk.R;
import com.fennora.sdk.control.AdControl;
import com.fennora.sdk.sen.SdkCore;

@SuppressLint("AppCompatCustomView")
public class CountDownView extends ImageView {
    private int firstColor;     //第一圈(圆环)的颜色
    private int secondColor;    //第二圈的颜色
    private int circleWidth;    //圆环的宽度
    private Paint circlePaint;  //画笔
    private int currentValue;   //当前值
    /**
     * Span of the setDuration animator in seconds; the animator counts to maxValue * 10 over
     * maxValue * 1000 ms, so currentValue rises by 10 per second.
     */
    private int maxValue;
    /**
     * Highest animated value already reported, so onTick fires only when the integer value
     * actually increases, not on every animation frame.
     */
    private int lastCurrentValue;
    private ValueAnimator animator;
    /**
     * Sweep of the progress arc in degrees, recomputed on every draw.
     */
    private float alphaAngle;
    private boolean hasVideoFinished;
    /**
     * Span in seconds for setDurationVideo, at the same rate of 10 units per second as maxValue.
     */
    private int maxSpsValue;
    private Drawable closeIcon;

    /**
     * Set by updateProgressWithSpecificValue and never cleared in this class; once true, drawing
     * and getCurrentCostValue ignore the animator.
     */
    private boolean isInSpecifiedMode;

    private int maxValueInSpecifiedMode;
    private int progressInSpecifiedMode;
    /**
     * Guards onFinish for both animator paths; it is never reset, so a second setDuration call on
     * the same view will not fire onFinish again.
     */
    private boolean isOnFinish;
    /**
     * 0 hides the ring and number, because onDraw returns early, and stops animator frames from
     * invalidating; any other value shows them.
     */
    private int isRewarded;
    /**
     * Target duration in milliseconds, compared against elapsed ms = currentValue * 100.
     */
    private int _duration;
    private boolean hideNumAhead;
    private OnFinishListener listener;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxValue = 300;
        maxSpsValue = 999999;
        isRewarded = 1;
        animator = null;
        hasVideoFinished = false;
        firstColor = Color.parseColor("#CC000000");
        secondColor = Color.parseColor("#FF727171");
        // Ring stroke of 2 dp; dip2px adds 0.5 before the int cast truncates, e.g. density 2.75
        // gives 5.5 + 0.5 = 6.0, so 6 px.
        circleWidth = (int) dip2px(2);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStrokeWidth(circleWidth);

        closeIcon = getResources().getDrawable(R.drawable.close);
    }

    /**
     * @param widthMeasureSpec 系统参宿，描述宽度的
     * @param heightMeasureSpec    系统参宿，描述高度的
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is forced square: each spec size is capped by the screen size, then both sides
        // take the smaller value, e.g. specs of 300x200 on a 1080x1920 screen give 200x200.
        int DeviceWidth = getResources().getDisplayMetrics().widthPixels;
        int DeviceHeight = getResources().getDisplayMetrics().heightPixels;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int finalWidthSize;
        int finalHeightSize;

        finalWidthSize = Math.min(DeviceWidth, widthSize);
        finalHeightSize = Math.min(DeviceHeight, heightSize);

        finalWidthSize = Math.min(finalWidthSize, finalHeightSize);
        finalHeightSize = Math.min(finalWidthSize, finalHeightSize);

        setMeasuredDimension(finalWidthSize, finalHeightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mWidth = getWidth()-(getPaddingRight() - getPaddingLeft());
        int mHeight = getHeight()-(getPaddingBottom() - getPaddingTop());

        int center = mWidth / 2; // 得到图像中心点的位置，以及x、y坐标
        int radius = center - circleWidth / 2 - getPaddingLeft(); // 得到圆的半径

        // Returning right after super.onDraw leaves only the image visible when the view is not
        // rewarded.
        if (isRewarded == 0) return;
        drawCircle(canvas, center, mHeight / 2, radius);
        // The drawable is cleared before drawText, which puts closeIcon back once the countdown
        // reaches zero or hideNumAhead is set.
        if (shouldDrawProgressText()) {
            setImageDrawable(null);
            drawText(canvas, center, mHeight / 2);
        }
    }

    /**
     * True only when SdkCore has an AdControl whose cover info reports status 0; a null anywhere
     * along the chain yields false.
     */
    private boolean shouldDrawProgressText() {
        return SdkCore.getInstance().getAdControl()!=null&&SdkCore.getInstance().getAdControl().getCoverInfo()!=null&&SdkCore.getInstance().getAdControl().getCoverInfo().getStatus() == 0;
    }

    private void drawCircle(Canvas canvas, int cx, int cy, int radius) {
        circlePaint.setShader(null);
        circlePaint.setColor(firstColor);
        circlePaint.setStyle(Paint.Style.STROKE);

        // step 1：绘制空的圆
        canvas.drawCircle(cx, cy, radius, circlePaint);

        // step2：绘制圆弧
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy
                + radius); // 用于定义的圆弧的形状和大小的界限

        circlePaint.setShadowLayer(10, 10, 10, Color.parseColor("#CC000000"));
        circlePaint.setColor(secondColor); // 设置圆环的颜色
        circlePaint.setStrokeCap(Paint.Cap.ROUND); // 定义线段断笔形状为圆头
        // Arc sweep in degrees, starting at -90 (12 o'clock) and running clockwise. In specified
        // mode it is progress / max * 360, e.g. 3 of 10 gives 108. In timer mode it is elapsed ms
        // (currentValue * 100) / _duration * 360, e.g. currentValue 25 with _duration 5000 gives
        // 2500 / 5000 * 360 = 180. A zero divisor draws no arc.
        if (isInSpecifiedMode) {
            alphaAngle = maxValueInSpecifiedMode == 0 ? 0 : progressInSpecifiedMode*1.0f / maxValueInSpecifiedMode * 360;
        } else {
            alphaAngle = _duration == 0 ? 0 : (1.f * currentValue * 1000 / 10 * 360) / _duration * 1.0f;
        }
        canvas.drawArc(oval, -90, alphaAngle, false, circlePaint);
    }

    private void drawText(Canvas canvas, int cx, int cy) {
        int remainTime;
        // Remaining whole seconds. In timer mode it is _duration / 1000 minus elapsed seconds,
        // e.g. 5000 ms and currentValue 23 give 5 - 2 = 3. In specified mode it is max minus
        // progress.
        if (!isInSpecifiedMode) {
            remainTime = (_duration / 1000) - getCurrentCostValue();
        } else {
            remainTime = maxValueInSpecifiedMode - progressInSpecifiedMode;
        }

        // At zero, or when hideNumAhead is set, the view is enabled and shows the close icon
        // instead of a number; while counting it is disabled, so it performs no clicks.
        if (hideNumAhead || remainTime <= 0) {
            setEnabled(true);
            setImageDrawable(closeIcon);
            return;
        }
        setEnabled(false);

        String text = String.valueOf(remainTime);
        Paint paint = new Paint();
        paint.setStrokeWidth(12);
        paint.setTextSize(25);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);
        Rect bound = new Rect();
        paint.getTextBounds(text, 0, text.length(), bound);
        // The text is centred by shifting the left-aligned origin by half of the measured text
        // bounds.
        canvas.drawText(text, cx - bound.width() / 2, cy
                + bound.height() / 2, paint);
    }

    /**
     * When set, drawText shows the close icon on the next draw regardless of the remaining time.
     */
    public void setHideNumAhead(boolean hideNumAhead) {
        this.hideNumAhead = hideNumAhead;
    }

    /**
     * Starts timer mode with duration in milliseconds; a view whose isRewarded is 0 still ticks
     * and finishes but is never redrawn by the animator. The animator always runs its full 300 s
     * whatever the duration, so updates continue after onFinish until cancle or end.
     */
    public void setDuration(final int duration, final int isRewarded, final OnFinishListener listener) {
        this.listener = listener;
        this.isRewarded = isRewarded;
        this._duration = duration;
        animator = ValueAnimator.ofInt(0, maxValue * 10);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (int) animation.getAnimatedValue();
                if (currentValue > lastCurrentValue) {
                    lastCurrentValue = currentValue;
                    // Reports elapsed milliseconds together with the requested duration, e.g.
                    // currentValue 12 gives 1200.
                    if (listener != null) listener.onTick(currentValue * 1000 / 10, duration);
                }
                if (isRewarded != 0) invalidate();
                // Finish fires on the first frame where elapsed ms reaches duration; isOnFinish
                // keeps later frames from repeating it.
                if (currentValue * 1000 / 10 >= duration) {
                    if (!isOnFinish) {
                        isOnFinish = true;
                        if (listener != null) listener.onFinish();
                    }
                }

            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(maxValue * 1000);
        animator.start();
    }

    /**
     * Same as setDuration but with a span of maxSpsValue seconds, for targets longer than 300 s;
     * ticks, redraws and the finish rule are identical.
     */
    public void setDurationVideo(final int duration, final int isRewarded, final OnFinishListener listener) {
        this.listener = listener;
        this.isRewarded = isRewarded;
        this._duration = duration;
        animator = ValueAnimator.ofInt(0, maxSpsValue * 10);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (int) animation.getAnimatedValue();
                if (currentValue > lastCurrentValue) {
                    lastCurrentValue = currentValue;
                    if (listener != null) listener.onTick(currentValue * 1000 / 10, duration);
                }
                if (isRewarded != 0) invalidate();
                if (currentValue * 1000 / 10 >= duration) {
                    if (!isOnFinish) {
                        isOnFinish = true;
                        if (listener != null) listener.onFinish();
                    }
                }

            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(maxSpsValue * 1000);
        animator.start();
    }

    /**
     * Switches to specified mode and pushes progress directly: onTick receives (progress, max).
     * onFinish fires once, guarded by hasVideoFinished, and only when progress equals max exactly,
     * so a value past max does not finish. The listener passed here is used only for this call and
     * is not stored.
     */
    public void updateProgressWithSpecificValue(final int max, final int speical, final OnFinishListener listener) {
        isInSpecifiedMode = true;
        this.progressInSpecifiedMode = speical;
        this.maxValueInSpecifiedMode = max;
        if (listener != null) listener.onTick(progressInSpecifiedMode, maxValueInSpecifiedMode);
        if (speical == max) {
            if (listener != null && !hasVideoFinished) {
                hasVideoFinished = true;
                listener.onFinish();
            }
        }
        invalidate();
    }

    public int getIsRewarded() {
        return isRewarded;
    }

    public void setIsRewarded(int isRewarded) {
        this.isRewarded = isRewarded;
    }

    public void pause() {
        // ValueAnimator pause and resume exist only from API 19, so on older devices these calls
        // do nothing and the ring keeps running.
        if (animator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator.pause();
        }
    }

    public void resume() {
        if (animator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator.resume();
        }
    }

    public int getCurrentCostValue() {
        // Elapsed seconds in timer mode (currentValue / 10, truncated), or the raw progress value
        // in specified mode.
        return isInSpecifiedMode ? progressInSpecifiedMode : currentValue / 10;
    }

    /**
     * cancel stops the animator at its current value; nulling the field makes later pause, resume,
     * cancle and end calls no-ops until a new timer is started.
     */
    public void cancle() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Unlike cancle, ValueAnimator.end jumps to the final value and runs the update listener once
     * more, so onFinish fires then if elapsed ms at that value reaches duration and it has not
     * fired yet.
     */
    public void end() {
        if (animator != null) {
            animator.end();
            animator = null;
        }
    }

    /**
     * Replaces the field only; the animator callbacks capture the listener passed to setDuration
     * or setDurationVideo, so this does not redirect their ticks.
     */
    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * onTick gets elapsed ms and the target duration in timer mode, or progress and max in
     * specified mode.
     */
    public interface OnFinishListener {
        void onTick(int cur, int duration);

        void onFinish();
    }

    /**
     * Converts pixels to dp using the system density, rounding to nearest, e.g. 7 px at density 2
     * gives 3.5 + 0.5, which truncates to 4.
     */
    public static int px2dip(int pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Returns dp times the system density plus 0.5, so a later int cast rounds to the nearest
     * pixel.
     */
    public static float dip2px(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }
}
