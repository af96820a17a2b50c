/*
 * Emulates scale and translation on views by attaching a zero-duration, fill-after Animation whose
 * applyTransformation applies the stored values on each draw. forView keeps one instance per view
 * in a weak map and replaces it if the view's animation has changed. Each setter records the
 * view's drawn bounds, updates the value, then invalidates the union of old and new bounds in the
 * parent, so both old and new areas repaint. Bounds come from mapping the view rectangle through
 * the same matrix used for drawing.
 */
package app.task;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Cache-based property animation (legacy implementation)
 */
public final class ViewPropertyAnimation extends Animation {

    /**
     * True below API 11.
     */
    public static final boolean LEGACY_ANIMATION =
            Integer.valueOf(Build.VERSION.SDK_INT) < 11;

    /**
     * Weak keys, together with the weak viewRef, let a view be collected while an entry for it
     * remains cached.
     */
    private static final WeakHashMap<View, ViewPropertyAnimation> sCache = new WeakHashMap<>();
    private final WeakReference<View> viewRef;

    private float alpha = 1f;
    private float translationX;
    private float translationY;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private final RectF oldBounds = new RectF();
    private final RectF newBounds = new RectF();
    private final Matrix matrix = new Matrix();

    private ViewPropertyAnimation(View view) {
        setDuration(0);
        setFillAfter(true);
        // Attaching itself with duration 0 and fill-after keeps the transform applied after the
        // animation ends.
        view.setAnimation(this);
        viewRef = new WeakReference<>(view);
    }

    public static ViewPropertyAnimation forView(View view) {
        ViewPropertyAnimation anim = sCache.get(view);
        // A cached instance no longer attached to the view would not be drawn, so a fresh one is
        // created and attached.
        if (anim == null || anim != view.getAnimation()) {
            anim = new ViewPropertyAnimation(view);
            sCache.put(view, anim);
        }
        return anim;
    }

    public void setScaleX(float sx) {
        // An unchanged value skips both bounds capture and invalidation.
        if (this.scaleX != sx) {
            captureBounds();
            this.scaleX = sx;
            invalidateChangedBounds();
        }
    }

    public void setScaleY(float sy) {
        if (this.scaleY != sy) {
            captureBounds();
            this.scaleY = sy;
            invalidateChangedBounds();
        }
    }

    public void setTranslationX(float tx) {
        if (this.translationX != tx) {
            captureBounds();
            this.translationX = tx;
            invalidateChangedBounds();
        }
    }

    public void setTranslationY(float ty) {
        if (this.translationY != ty) {
            captureBounds();
            this.translationY = ty;
            invalidateChangedBounds();
        }
    }

    /**
     * Must run before the field changes so oldBounds reflects the previous transform.
     */
    private void captureBounds() {
        View view = viewRef.get();
        if (view != null) {
            computeBounds(oldBounds, view);
        }
    }

    private void invalidateChangedBounds() {
        View view = viewRef.get();
        // Without a parent the new value is still stored, but nothing is invalidated.
        if (view != null && view.getParent() != null) {
            RectF newBds = newBounds;
            computeBounds(newBds, view);
            // Floor and ceil round outward, so partially covered pixels are repainted too.
            newBds.union(oldBounds);
            ((View) view.getParent()).invalidate(
                    (int) Math.floor(newBds.left),
                    (int) Math.floor(newBds.top),
                    (int) Math.ceil(newBds.right),
                    (int) Math.ceil(newBds.bottom)
            );
        }
    }

    private void computeBounds(RectF bounds, View view) {
        // The rectangle is mapped in view-local coordinates, then shifted by left and top into
        // parent coordinates.
        bounds.set(0, 0, view.getWidth(), view.getHeight());
        Matrix matrix = this.matrix;
        matrix.reset();
        applyMatrix(matrix, view);
        matrix.mapRect(bounds);
        bounds.offset(view.getLeft(), view.getTop());
        // Ensures left <= right and top <= bottom before the rectangle is united or invalidated.
        if (bounds.right < bounds.left) {
            float tmp = bounds.right;
            bounds.right = bounds.left;
            bounds.left = tmp;
        }
        if (bounds.bottom < bounds.top) {
            float tmp = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = tmp;
        }
    }

    private void applyMatrix(Matrix transformMatrix, View view) {
        float w = view.getWidth();
        float h = view.getHeight();
        float halfW = w / 2.0f;
        float halfH = h / 2.0f;
        float sx = this.scaleX;
        float sy = this.scaleY;

        // The correction equals -(s-1)*size/2, keeping the center fixed. Example: width 100 and sx
        // 2 shift by -50, so the 200-wide result stays centered on 50.
        if (sx != 1.0f || sy != 1.0f) {
            transformMatrix.postScale(sx, sy);
            // post scale about the center = scale then translate to correct
            transformMatrix.postTranslate(
                    -(halfW / w) * (sx * w - w),
                    -(halfH / h) * (sy * h - h));
        }
        // Translation is added after scaling, so it is in unscaled pixels.
        transformMatrix.postTranslate(this.translationX, this.translationY);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // If the view has been collected, the transformation is left unchanged.
        View view = viewRef.get();
        if (view != null) {
            t.setAlpha(this.alpha);
            applyMatrix(t.getMatrix(), view);
        }
    }
}
