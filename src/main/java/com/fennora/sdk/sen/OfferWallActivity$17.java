package com.fennora.sdk.sen;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fennora.sdk.data.AdData;
import com.fennora.sdk.data.AdOffer;
import com.fennora.sdk.sen.videob.player.VideoPlayerManager;
import com.fennora.sdk.utils.AdManager2;
import com.fennora.sdk.utils.SenLogger;

class OfferWallActivity$17 extends RecyclerView.OnScrollListener {
    final OfferWallActivity activity;
    int position = 0;

    OfferWallActivity$17(OfferWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == 0) {
            activity.scrollCount++;
            activity.canCountUpScroll = true;
            activity.canCountDownScroll = true;
            if (activity.pendingReportCount > 0) {
                AdManager2.getInstance(activity).reportCount(activity.reportId,
                        activity.pendingReportCount);
                activity.pendingReportCount = 0;
            }
        } else if (newState == 1) {
            SenLogger.d("OfferWallActivity", " SCROLL_STATE_DRAGGING  ");
        } else if (newState == 2) {
            SenLogger.d("OfferWallActivity", " SCROLL_STATE_SETTLING  ");
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (activity.canCountUpScroll && dy < 0) {
            activity.canCountUpScroll = false;
            if (activity.canCountDownScroll) {
                activity.upScrollCount++;
            } else {
                activity.scrollCount++;
            }
        } else if (activity.canCountDownScroll && dy > 0) {
            activity.canCountDownScroll = false;
            if (activity.canCountUpScroll) {
                activity.downScrollCount++;
            } else {
                activity.scrollCount++;
            }
        }
        activity.scrolledDistance += dy;

        recyclerView.post(new OfferWallActivity$17$1(this));
        if (activity.scrolledDistance > activity.listHeight && !activity.isVideoPaused) {
            if (activity.offerListView != null) {
                if (activity.offerAdapter != null) {
                    try {
                        activity.offerListView.post(new OfferWallActivity$17$2(this));
                        View convertView = activity.offerListView.getLayoutManager().findViewByPosition(position);
                        if (convertView != null && activity.offerList.size() > 0) {
                            activity.isVideoPaused = true;
                            OfferAdapter.OfferHolder holder = (OfferAdapter.OfferHolder)
                                    activity.offerListView.getChildViewHolder(convertView);
                            activity.offerAdapter.getOffer(position % activity.offerList.size()).getAdData();

                            VideoPlayerManager.getInstance().pause();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        } else if (activity.scrolledDistance < activity.listHeight && activity.isVideoPaused) {
            if (activity.offerListView != null) {
                if (activity.offerAdapter != null) {
                    try {
                        activity.offerListView.post(new OfferWallActivity$17$3(this));

                        View convertView = activity.offerListView.getLayoutManager().findViewByPosition(position);
                        if (convertView != null && activity.offerList.size() > 0) {
                            activity.isVideoPaused = false;
                            OfferAdapter.OfferHolder holder = (OfferAdapter.OfferHolder)
                                    activity.offerListView.getChildViewHolder(convertView);
                            AdOffer adOffer = activity.offerAdapter.getOffer(position % activity.offerList.size());
                            AdData adData = adOffer.getAdData();
                            if (!TextUtils.isEmpty(adData.getIgeOfflineUrl()) && adOffer.isVideoCached()) {
                                String cachePath = adOffer.getVideoCache().getCachePath();

                                if (VideoPlayerManager.getInstance().isPaused()) {
                                    VideoPlayerManager.getInstance().resume();

                                } else {
                                    activity.runOnUiThread(new OfferWallActivity$17$4(this, holder, cachePath));
                                }
                            } else if (!TextUtils.isEmpty(adData.getIgeOfflineUrl())) {
                                if (VideoPlayerManager.getInstance().isPaused()) {
                                    VideoPlayerManager.getInstance().resume();
                                } else {
                                    activity.runOnUiThread(new OfferWallActivity$17$5(this, holder, adData));
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }
}
