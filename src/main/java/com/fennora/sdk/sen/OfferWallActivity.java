package com.fennora.sdk.sen;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fennora.sdk.data.AdData;
import com.fennora.sdk.data.AdOffer;
import com.fennora.sdk.events.DataBaseStorage;
import com.fennora.sdk.sen.videob.model.VideoSource;
import com.fennora.sdk.sen.videob.player.VideoPlayerManager;
import com.fennora.sdk.utils.AdManager2;
import com.fennora.sdk.utils.SenLogger;
import com.fennora.websdk.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The offer wall: a list of the stored offers (the offers table without play icons, with the
 * ad server's data of each where the SDK has it). It counts the list's scrolls, reports the rows
 * seen when a scroll ends, and pauses the list's video while it is scrolled away from the top.
 */
public class OfferWallActivity extends BaseActivity {
    OfferListView offerListView;
    OfferAdapter offerAdapter;
    List<AdOffer> offerList = new ArrayList<>();
    int listHeight;
    int scrollCount;
    int upScrollCount;
    int downScrollCount;
    int pendingReportCount;
    int scrolledDistance;
    boolean canCountUpScroll = true;
    boolean canCountDownScroll = true;
    boolean isVideoPaused;
    String reportId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportId = UUID.randomUUID().toString();
        for (AdData stored : DataBaseStorage.getInstance(this).getAllOffers(2)) {
            AdData data = stored;
            for (AdData known : SdkCore.getInstance().getOffers()) {
                if (TextUtils.equals(known.getCampaignid(), stored.getCampaignid())) {
                    data = known;
                }
            }
            offerList.add(new AdOffer(data));
        }
        offerListView = new OfferListView(this);
        offerAdapter = new OfferAdapter(this, offerList);
        offerListView.setAdapter(offerAdapter);
        setContentView(offerListView);
        offerListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int position = 0;
            final Runnable readPosition = new Runnable() {
                @Override
                public void run() {
                    position = offerListView.getmCurrentPosition();
                }
            };

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == 0) {
                    scrollCount++;
                    canCountUpScroll = true;
                    canCountDownScroll = true;
                    if (pendingReportCount > 0) {
                        AdManager2.getInstance(OfferWallActivity.this).reportCount(reportId,
                                pendingReportCount);
                        pendingReportCount = 0;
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
                if (canCountUpScroll && dy < 0) {
                    canCountUpScroll = false;
                    if (canCountDownScroll) {
                        upScrollCount++;
                    } else {
                        scrollCount++;
                    }
                } else if (canCountDownScroll && dy > 0) {
                    canCountDownScroll = false;
                    if (canCountUpScroll) {
                        downScrollCount++;
                    } else {
                        scrollCount++;
                    }
                }
                scrolledDistance += dy;

                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (offerListView != null) {
                                listHeight = offerListView.getHeight();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
                if (scrolledDistance > listHeight && !isVideoPaused) {
                    if (offerListView != null) {
                        if (offerAdapter != null) {
                            try {
                                offerListView.post(readPosition);
                                View convertView = offerListView.getLayoutManager().findViewByPosition(position);
                                if (convertView != null && offerList.size() > 0) {
                                    isVideoPaused = true;
                                    OfferAdapter.OfferHolder holder = (OfferAdapter.OfferHolder)
                                            offerListView.getChildViewHolder(convertView);
                                    offerAdapter.getOffer(position % offerList.size()).getAdData();

                                    VideoPlayerManager.getInstance().pause();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                } else if (scrolledDistance < listHeight && isVideoPaused) {
                    if (offerListView != null) {
                        if (offerAdapter != null) {
                            try {
                                offerListView.post(readPosition);

                                View convertView = offerListView.getLayoutManager().findViewByPosition(position);
                                if (convertView != null && offerList.size() > 0) {
                                    isVideoPaused = false;
                                    OfferAdapter.OfferHolder holder = (OfferAdapter.OfferHolder)
                                            offerListView.getChildViewHolder(convertView);
                                    AdOffer adOffer = offerAdapter.getOffer(position % offerList.size());
                                    AdData adData = adOffer.getAdData();
                                    if (!TextUtils.isEmpty(adData.getIgeOfflineUrl()) && adOffer.isVideoCached()) {
                                        String cachePath = adOffer.getVideoCache().getCachePath();

                                        resumeOrPlay(holder, "file:///" + cachePath);
                                    } else if (!TextUtils.isEmpty(adData.getIgeOfflineUrl())) {
                                        resumeOrPlay(holder, adData.getIgeOfflineUrl());
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Resumes the paused video, or plays the url in the row's video area.
     */
    private void resumeOrPlay(final OfferAdapter.OfferHolder holder, final String url) {
        if (VideoPlayerManager.getInstance().isPaused()) {
            VideoPlayerManager.getInstance().resume();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoPlayerManager.getInstance().init(OfferWallActivity.this, 2);
                    VideoPlayerManager.getInstance().setVideoContainer(holder.videoContainer);
                    VideoPlayerManager.getInstance().play(new VideoSource(url));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.getInstance().release();
    }
}
