package com.dorvalia.one;

import android.content.Context;

/**
 * Told of the coins a finished task or offer earned.
 */
public interface TaskActiveListener {

    void onReward(Context context, int coins);
}
