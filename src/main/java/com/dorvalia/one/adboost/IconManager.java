package com.dorvalia.one.adboost;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvalia.one.adboost.listener.IconClickListener;

import app.task.AdEventListener;
import app.task.IconDisplayTask;
import app.task.UpdateManager;

/**
 * Shows the icon ad over a game screen, at x, y and of width x height pixels; one icon at a
 * time. A call from another thread (the game's) is run on the main thread.
 */
public final class IconManager {
    private static final IconManager instance = new IconManager();
    private IconAdView iconView;

    public static IconManager getInstance() {
        return instance;
    }

    public void showIcon(Activity activity, int x, int y, int width, int height, final IconClickListener listener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            UpdateManager.mainHandler.post(new IconDisplayTask(activity, x, y, width, height, listener));
            return;
        }
        if (iconView != null && iconView.getParent() != null) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
        iconView = new IconAdView(activity);
        iconView.setAdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdError(String message) {
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onIconClick();
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.LEFT | Gravity.TOP);
        params.leftMargin = x;
        params.topMargin = y;
        activity.addContentView(iconView, params);
    }
}
