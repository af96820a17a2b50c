package com.fennora.sdk.sen;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The offer wall's list, which tells the row at its top.
 */
public class OfferListView extends RecyclerView {
    public OfferListView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * The position of the first visible row (0 before layout).
     */
    public int getmCurrentPosition() {
        int position = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        return position == NO_POSITION ? 0 : position;
    }
}
