package app.task;

import android.view.ViewGroup;

/**
 * A self-ad banner's width: SMALL is 320 dp, LARGE the whole width; both are 50 dp high.
 */
public enum AdSize2 {
    SMALL(320), LARGE(ViewGroup.LayoutParams.MATCH_PARENT);

    public final int widthDp;

    AdSize2(int widthDp) {
        this.widthDp = widthDp;
    }
}
