package com.mobvista.msdk.playercommon;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Mobvista SDK's video player (no video is decoded here): a dark view that
 * plays a video as 5 one-second ticks, reporting started, the progress of each second and
 * completed; pause holds the ticks, resume goes on, release stops.
 */
public class PlayerView extends TextView {
    static final int DURATION = 5;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoFeedsPlayerListener listener;
    private int position;
    private boolean playing;
    private boolean paused;
    private final Runnable tick = this::tick;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(33, 33, 33));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    /** Takes the video's url; false for none. */
    public boolean initVFPData(String url, String networkUrl, VideoFeedsPlayerListener listener) {
        this.listener = listener;
        setText(url);
        return !TextUtils.isEmpty(url);
    }

    public void initBufferIngParam(int seconds) {
    }

    public void playVideo(int start) {
        position = start;
        playing = true;
        listener.onPlayStarted(DURATION);
        handler.postDelayed(tick, 1000);
    }

    private void tick() {
        if (!playing || paused) {
            return;
        }
        position++;
        listener.onPlayProgress(position, DURATION);
        if (position >= DURATION) {
            playing = false;
            listener.onPlayCompleted();
        } else {
            handler.postDelayed(tick, 1000);
        }
    }

    public int getCurPosition() {
        return position;
    }

    public void closeSound() {
    }

    public void openSound() {
    }

    public void onPause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void onResume() {
        if (paused && playing) {
            paused = false;
            handler.postDelayed(tick, 1000);
        }
        paused = false;
    }

    public void release() {
        playing = false;
        handler.removeCallbacks(tick);
    }
}
