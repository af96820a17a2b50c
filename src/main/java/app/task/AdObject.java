package app.task;

import android.content.Context;

/**
 * A self ad (exit, interstitial, more, offer, icon, native, banner): load prepares it and tells its
 * listener.
 */
public interface AdObject
{
    void load(Context context);
}
