/*
 * Draws a corner badge: onSizeChanged builds a triangle path from the view's size, and onDraw
 * fills that path and then writes rotated text over it. The banner views add it at 20dp square
 * over the top-left corner of their image. The triangle's points are (0,0), (0,w) and (h,0), so
 * for a square view its legs run along the left and top edges.
 */
package com.welriren.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.welriren.impl.Constants;

/**
 * 角标视图：绘制三角形背景，并在其上旋转绘制文字
 */
public class AdChoicesView extends View {
    private Paint paint;
    private Path path;
    private int width, height;
    private Rect bounds;

    public AdChoicesView(Context context) {
        this(context, null);
    }

    public AdChoicesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdChoicesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This color is replaced in onDraw before anything is painted.
        paint.setColor(Color.parseColor(Constants.AD_CHOICES_DEFAULT_COLOR));
        path = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // bounds is only set here, so onDraw depends on a size change having happened first.
        bounds = new Rect(0, 0, w, h);

        path.moveTo(0, 0);
        path.lineTo(0, w);
        path.lineTo(h, 0);
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 先绘制三角形，再绘制文字
        paint.setColor(Color.parseColor(Constants.AD_CHOICES_BACKGROUND_COLOR));
        canvas.drawPath(path, paint);

        paint.setColor(Color.WHITE);
        // Text height is one third of the width; a 60px badge gets 20px text.
        paint.setTextSize(bounds.width() / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centers the text vertically: fontMetrics.top is negative, so subtracting top and bottom
        // and halving places the glyph box midway between bounds.top and bounds.bottom.
        int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;

        canvas.save();
        // Shifts the drawing up and left by a fifth of the size, then turns it -45 degrees around
        // the center, so the text runs along the diagonal inside the triangle.
        canvas.translate(-width / 5, -height / 5);
        canvas.rotate(-45, width / 2, height / 2);
        canvas.drawText(Constants.AD_CHOICES_TEXT, bounds.centerX(), baseline, paint);
        // Restoring undoes the translate and rotate, so they do not build up across later draws.
        canvas.restore();
    }
}
