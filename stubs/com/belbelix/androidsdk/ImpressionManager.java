package com.belbelix.androidsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Belbelix SDK's impression tracker: an observed ad counts as seen once its view
 * is on screen for the minimum time (visibility share is not measured).
 */
public class ImpressionManager {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> visible = new HashSet<>();

    public void observeView(final BaseController controller, final BaseModel model, View view, final VisibilityConditions conditions) {
        final Runnable seen = () -> {
            if (visible.add(model.getId())) {
                controller.impressionRegistered(view, model);
            }
        };
        if (view.isAttachedToWindow()) {
            handler.postDelayed(seen, conditions.minTimeMs);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    handler.postDelayed(seen, conditions.minTimeMs);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public boolean isModelConsideredVisible(BaseModel model) {
        return visible.contains(model.getId());
    }

    public void clear() {
        visible.clear();
    }
}
