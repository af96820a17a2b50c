package com.fennora.sdk.sen;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennora.sdk.R;
import com.fennora.sdk.data.AdData;
import com.fennora.sdk.data.AdOffer;
import com.fennora.sdk.sen.view.SceneViewState;
import com.fennora.sdk.utils.DpUtils;
import com.fennora.sdk.utils.ImageLoader;

import java.util.ArrayList;

/**
 * The player's panels over a paused play: the thanks panel when the player is closed before
 * the end (continue, get the game, or leave), and the timeout panel when the page did not load
 * in time (get the game, or leave). One panel shows at a time.
 */
public class AdActionHelper {
    private static Dialog panel;

    /**
     * What the player does on the panel's buttons.
     */
    public interface ActionCallback {
        void onDismiss();

        void onContinue();

        void onAdClick(View view, int adIndex);

        void onSceneChanged(int scenes, boolean recoverFlag);

        void onShow();

        void onClose();

        void onExit(Object... objects);
    }

    public static void showThanksPanel(Activity activity, int showType, String gameName, float gameScore, String iconUrl,
                                       String clickUrl, String placementId, String campaignId, String amount, String unit,
                                       ArrayList<AdOffer> offers, int scenes, int orientation, AdData currentAd,
                                       final ActionCallback callback) {
        String message = currentAd != null && currentAd.isRewarded() && showType != 2
                ? activity.getString(R.string.sen_panel_reward, amount, unit) : activity.getString(R.string.sen_panel_thanks);
        LinearLayout content = show(activity, "thanks", gameName, gameScore, iconUrl, message, scenes, callback);
        addButton(content, activity.getString(R.string.sen_panel_continue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onContinue();
                callback.onDismiss();
            }
        });
    }

    public static void showTimeoutPanel(Activity activity, String iconUrl, float gameScore, String gameName, int showType,
                                        String placementId, String endStatus, ArrayList<AdOffer> offers, int orientation,
                                        int scenes, AdData currentAd, ActionCallback callback) {
        show(activity, "timeout", gameName, gameScore, iconUrl, activity.getString(R.string.sen_panel_timeout), scenes, callback);
    }

    private static LinearLayout show(Activity activity, String scene, String gameName, float gameScore, String iconUrl,
                                     String message, int scenes, final ActionCallback callback) {
        reset();
        final LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = DpUtils.dpToPx(16);
        content.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(activity);
        content.addView(icon, new LinearLayout.LayoutParams(DpUtils.dpToPx(64), DpUtils.dpToPx(64)));
        ImageLoader.load(activity, iconUrl, icon);
        addText(content, (TextUtils.isEmpty(gameName) ? "" : gameName) + "  \u2605 " + gameScore);
        addText(content, message);
        addButton(content, activity.getString(R.string.sen_panel_get), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onAdClick(v, 0);
            }
        });
        addButton(content, activity.getString(R.string.sen_panel_leave), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onExit();
            }
        });
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(content);
        panel = dialog;
        SceneViewState.enter(scene);
        dialog.show();
        callback.onSceneChanged(scenes, false);
        callback.onShow();
        return content;
    }

    private static void addText(LinearLayout content, String text) {
        TextView view = new TextView(content.getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        content.addView(view);
    }

    private static void addButton(LinearLayout content, String text, View.OnClickListener listener) {
        Button button = new Button(content.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        content.addView(button);
    }

    private static void dismiss() {
        if (panel != null) {
            panel.dismiss();
            panel = null;
        }
        SceneViewState.leave();
    }

    public static boolean isShowing() {
        return panel != null && panel.isShowing();
    }

    public static void reset() {
        dismiss();
    }
}
