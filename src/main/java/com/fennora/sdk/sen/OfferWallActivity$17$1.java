package com.fennora.sdk.sen;

class OfferWallActivity$17$1 implements Runnable {
    final OfferWallActivity$17 scrollListener;

    OfferWallActivity$17$1(OfferWallActivity$17 listener) {
        scrollListener = listener;
    }

    @Override
    public void run() {
        try {
            if(scrollListener.activity.offerListView != null) {
                scrollListener.activity.listHeight = scrollListener.activity.offerListView.getHeight();
            }
        } catch (Exception e) {

        }
    }
}
