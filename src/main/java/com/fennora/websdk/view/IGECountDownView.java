/*
 * Builds a promotional card from the sdk_ige_countdown layout: an icon, a title, a score with a
 * star row, and a themed download button whose clicks go to an OnDownloadClickListener. Every
 * constructor runs init, which finds the child views and applies theme colours, so setParams and
 * startCountDown can rely on those fields. setParams fills in the text, stars and icon, loading
 * the icon from a local cover cache when a cached file exists. startCountDown runs a one-second
 * CountDownTimer that updates the seconds label and, near the end, swaps the info panel for the
 * countdown panel.
 */
package com.fennora.websdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennora.sdk.R;
import com.fennora.sdk.task.TaskExecutor;
import com.fennora.sdk.cover.CoverLoadTask;
import com.fennora.sdk.events.DataBaseStorage;
import com.fennora.sdk.model.CoverBean;
import com.fennora.sdk.sen.DisplayUtil;
import com.fennora.sdk.utils.DpUtils;
import com.fennora.sdk.utils.ImageLoader;
import com.fennora.websdk.cache.CacheDirHelper;

import java.io.File;

public class IGECountDownView extends LinearLayout {

    private LinearLayout ll_download_container;
    private ImageView ivIcon;
    private RelativeLayout RelativeLayout_igeCountdown;
    private LinearLayout ll_info;
    private TextView tv_title;
    private TextView tv_download;
    /**
     * Compared with millisUntilFinished, so it is in milliseconds.
     */
    private int intervalToShowCountDown;
    private String title;
    private String score;
    private String iconUrl;
    private LinearLayout ll_count;
    private TextView tv_count;
    private ImageView iv_star0;
    private ImageView iv_star1;
    private ImageView iv_star2;
    private ImageView iv_star3;
    private ImageView iv_star4;
    private TextView tv_score;
    private LinearLayout ll_star;

    private OnDownloadClickListener mOnDownloadClickListener = null;

    public IGECountDownView(Context context) {
        super(context);
        init(context);
    }

    public IGECountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IGECountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnDownloadClickListener(OnDownloadClickListener onDownloadClickListener) {
        mOnDownloadClickListener = onDownloadClickListener;
    }

    public interface OnDownloadClickListener {
        void onClickDownload(View view);
    }

    public void setParams(int interval, String category,
                          String title, String score, String iconUrl, String btnTxt) {

        this.intervalToShowCountDown = interval;
        this.title = title;
        this.score = score;
        this.iconUrl = iconUrl;
        tv_title.setText(title);
        tv_download.setText(btnTxt);

        // A missing or non-numeric score leaves actualScore at 0, so it falls to the last star
        // branch, while tv_score still shows the raw text.
        float actualScore = 0f;
        try {
            actualScore = Float.parseFloat(score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_score.setText(score);

        if (actualScore >= 4) {
            ll_star.setVisibility(VISIBLE);
        } else {
            ll_star.setVisibility(VISIBLE);
        }

        // Star thresholds: 5 or more shows five full stars; 4.5 or more shows four full stars and
        // a half; anything lower shows four full stars with the fifth hidden. For example, "4.7"
        // gives the half star and "3" shows four full stars.
        if (actualScore >= 5f) {
            iv_star0.setImageResource(R.drawable.sdk_star_full);
            iv_star1.setImageResource(R.drawable.sdk_star_full);
            iv_star2.setImageResource(R.drawable.sdk_star_full);
            iv_star3.setImageResource(R.drawable.sdk_star_full);
            iv_star4.setImageResource(R.drawable.sdk_star_full);
            iv_star4.setVisibility(VISIBLE);
        } else if (actualScore >= 4.5) {
            iv_star0.setImageResource(R.drawable.sdk_star_full);
            iv_star1.setImageResource(R.drawable.sdk_star_full);
            iv_star2.setImageResource(R.drawable.sdk_star_full);
            iv_star3.setImageResource(R.drawable.sdk_star_full);
            iv_star4.setImageResource(R.drawable.sdk_star_half);
            iv_star4.setVisibility(VISIBLE);
        } else {
            iv_star0.setImageResource(R.drawable.sdk_star_full);
            iv_star1.setImageResource(R.drawable.sdk_star_full);
            iv_star2.setImageResource(R.drawable.sdk_star_full);
            iv_star3.setImageResource(R.drawable.sdk_star_full);
            iv_star4.setImageResource(R.drawable.sdk_star_empty);
            iv_star4.setVisibility(INVISIBLE);
        }

        displayLocalOrOnlineUrl(getContext(), this.iconUrl, ivIcon);

    }

    private CountDownTimer timer;

    /**
     * duration is in seconds. The timer is built only on the first call, and later calls just
     * re-show the panels; because cancelTimer does not clear the field, a cancelled timer is never
     * restarted by this method.
     */
    public void startCountDown(int duration) {
        RelativeLayout_igeCountdown.setVisibility(VISIBLE);
        ll_info.setVisibility(VISIBLE);
        if (timer == null) {
            timer = new CountDownTimer(duration * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left, truncated, e.g. 4999 ms shows "4 s".
                    tv_count.setText((int)(millisUntilFinished / 1000) + " s");
                    // Once the remaining time drops to intervalToShowCountDown ms or below, the
                    // info panel is hidden and the count panel shown; INVISIBLE keeps the hidden
                    // panel's space. For example, an interval of 5000 switches at the first tick
                    // with 5000 ms or less left, and every later tick repeats the check.
                    if(millisUntilFinished <= intervalToShowCountDown){
                        RelativeLayout_igeCountdown.setVisibility(VISIBLE);
                        ll_count.setVisibility(VISIBLE);
                        ll_info.setVisibility(INVISIBLE);
                    }
                }

                @Override
                public void onFinish() {
                    // 倒计时无论结束什么都不会做
                }
            };
            timer.start();
        }
    }

    private void init(Context context) {
        // Inflating into this view must come before the findViewById calls below.
        inflate(context, R.layout.sdk_ige_countdown, this);
        ivIcon = findViewById(R.id.iv_icon);
        tv_download = findViewById(R.id.tv_download);
        ll_download_container = findViewById(R.id.ll_download_container);
        RelativeLayout_igeCountdown = findViewById(R.id.RelativeLayout_igeCountdown);
        // colors[0] sets the button text colour, and colors[1] fills and outlines the button with
        // 4 dp corners; an empty entry keeps the layout's default. Color.parseColor throws
        // IllegalArgumentException for a malformed value.
        String[] colors = DisplayUtil.getThemeColors(context);
        if (!TextUtils.isEmpty(colors[0])) {
            tv_download.setTextColor(Color.parseColor(colors[0]));
        }
        if (!TextUtils.isEmpty(colors[1])) {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(DpUtils.dpToPx(4));
            gd.setStroke(1, Color.parseColor(colors[1]));
            gd.setColor(Color.parseColor(colors[1]));
            ll_download_container.setBackgroundDrawable(gd);
        }

        ll_info = findViewById(R.id.ll_info);
        ll_star = findViewById(R.id.ll_star);
        tv_title = findViewById(R.id.tv_title);
        tv_score = findViewById(R.id.tv_score);
        iv_star0 = findViewById(R.id.iv_start0);
        iv_star1 = findViewById(R.id.iv_start1);
        iv_star2 = findViewById(R.id.iv_start2);
        iv_star3 = findViewById(R.id.iv_start3);
        iv_star4 = findViewById(R.id.iv_start4);

        ll_count = findViewById(R.id.ll_count);
        tv_count = findViewById(R.id.tv_count);

        // Clicks anywhere on the button container are forwarded; with no listener set they are
        // dropped.
        ll_download_container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDownloadClickListener != null) {
                    mOnDownloadClickListener.onClickDownload(v);
                }
            }
        });

    }

    //对于cover同样加载本地缓存
    private void displayLocalOrOnlineUrl(final Context mContext, final String url, ImageView ivCover) {
        // The cache file is named by CoverLoadTask.getFileName(url) inside the "local_cover" cache
        // directory, so the same url always maps to the same path.
        if (TextUtils.isEmpty(url)) return;
        String localPath = CacheDirHelper.getCacheDir(mContext, "local_cover") + File.separator + CoverLoadTask.getFileName(url);
        if (new File(localPath).exists()) {
            ImageLoader.load(mContext, "file://" + localPath, ivCover);
            final CoverBean coverBean = new CoverBean();
            coverBean.setPath(localPath);
            coverBean.setUpdateTime(System.currentTimeMillis() + "");
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    DataBaseStorage.getInstance(mContext).insertOrUpdateCacheStatus(coverBean, 2);
                }
            });
        } else {
            // With no cached copy, the remote url is loaded directly.
            ImageLoader.load(mContext, url, ivCover);

        }
    }
    /**
     * Stops pending ticks but keeps the timer reference.
     */
    public void cancelTimer() {
        if (this.timer != null) {
            timer.cancel();
        }
    }
}
