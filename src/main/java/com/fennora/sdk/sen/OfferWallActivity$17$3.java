package com.fennora.sdk.sen;

class OfferWallActivity$17$3 implements Runnable {
    final OfferWallActivity$17 scrollListener;

    OfferWallActivity$17$3(OfferWallActivity$17 listener) {
        scrollListener = listener;
    }

    @Override
    public void run() {
        scrollListener.position = scrollListener.activity.offerListView.getmCurrentPosition();

    }
}
