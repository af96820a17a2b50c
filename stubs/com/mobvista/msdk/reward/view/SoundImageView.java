package com.mobvista.msdk.reward.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the Mobvista SDK's sound switch: a square, green while the sound is on and grey
 * while it is off.
 */
public class SoundImageView extends ImageView {
    private boolean soundOn;

    public SoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoundStatus(boolean soundOn) {
        this.soundOn = soundOn;
        setBackgroundColor(soundOn ? Color.rgb(67, 160, 71) : Color.GRAY);
    }

    public boolean getStatus() {
        return soundOn;
    }
}
