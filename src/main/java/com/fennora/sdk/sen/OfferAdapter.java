package com.fennora.sdk.sen;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennora.sdk.data.AdData;
import com.fennora.sdk.data.AdOffer;
import com.fennora.sdk.utils.DpUtils;
import com.fennora.sdk.utils.ImageLoader;

import java.util.List;

/**
 * The rows of the offer wall: each offer's video area, icon and title; a tap opens the offer's
 * store page. Each row that is bound counts as one offer seen, which the wall reports.
 */
public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferHolder> {
    private final OfferWallActivity activity;
    private final List<AdOffer> offers;

    public OfferAdapter(OfferWallActivity activity, List<AdOffer> offers) {
        this.activity = activity;
        this.offers = offers;
    }

    public AdOffer getOffer(int position) {
        return offers.get(position);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public OfferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout videoContainer = new FrameLayout(parent.getContext());
        videoContainer.setBackgroundColor(Color.BLACK);
        row.addView(videoContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtils.dpToPx(180)));
        LinearLayout info = new LinearLayout(parent.getContext());
        ImageView icon = new ImageView(parent.getContext());
        info.addView(icon, new LinearLayout.LayoutParams(DpUtils.dpToPx(48), DpUtils.dpToPx(48)));
        TextView title = new TextView(parent.getContext());
        title.setTextColor(Color.BLACK);
        info.addView(title);
        row.addView(info);
        return new OfferHolder(row, videoContainer, icon, title);
    }

    @Override
    public void onBindViewHolder(OfferHolder holder, int position) {
        final AdData data = offers.get(position).getAdData();
        holder.title.setText(!TextUtils.isEmpty(data.getWallTitle()) ? data.getWallTitle() : data.getCampaignid());
        ImageLoader.load(activity, data.getWallIcon(), holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkCore.getInstance().openStore(data.getAppstore_url(), data.getAdClickUrl());
            }
        });
        activity.pendingReportCount++;
    }

    public static class OfferHolder extends RecyclerView.ViewHolder {
        public final FrameLayout videoContainer;
        final ImageView icon;
        final TextView title;

        OfferHolder(View itemView, FrameLayout videoContainer, ImageView icon, TextView title) {
            super(itemView);
            this.videoContainer = videoContainer;
            this.icon = icon;
            this.title = title;
        }
    }
}
