package com.fennora.sdk.sen;

class OfferWallActivity$17$2 implements Runnable{
    final OfferWallActivity$17 scrollListener;

    OfferWallActivity$17$2(OfferWallActivity$17 listener) {
        scrollListener = listener;
    }

    @Override
    public void run() {
        scrollListener.position = scrollListener.activity.offerListView.getmCurrentPosition();
    }
}
