package com.belbelix.androidsdk;

/**
 * Stand-in for the Belbelix SDK's view of a list adapter with ads: the publisher's rows and the
 * ad row type.
 */
public interface CommonAdapter {
    void onCommonAdapterCountNotifyDataSetChanged();

    int getCommonCount();

    long getCommonItemId(int commonPosition);

    int getCommonItemViewType(int commonPosition);

    int getAdItemViewType();
}
