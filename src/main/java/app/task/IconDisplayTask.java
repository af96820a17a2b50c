package app.task;

import android.app.Activity;

import com.dorvalia.one.adboost.IconManager;
import com.dorvalia.one.adboost.listener.IconClickListener;

/**
 * Captures the activity, position, size and listener so the icon request can be posted as a
 * Runnable and run later with the same arguments.
 */
public final class IconDisplayTask implements Runnable {
    final Activity activity;
    final int x;
    final int y;
    final int width;
    final int height;
    final IconClickListener listener;

    public IconDisplayTask(Activity activity, int x, int y, int width, int height, IconClickListener listener) {
        this.activity = activity;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    @Override
    public void run() {
        IconManager.getInstance().showIcon(this.activity, this.x, this.y, this.width, this.height, this.listener);
    }
}
