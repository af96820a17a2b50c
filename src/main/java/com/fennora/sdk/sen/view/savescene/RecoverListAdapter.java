package com.fennora.sdk.sen.view.savescene;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennora.sdk.data.AdOffer;
import com.fennora.sdk.utils.DpUtils;
import com.fennora.sdk.utils.ImageLoader;

import java.util.ArrayList;

/**
 * The icons of the recover list's offers; a tap tells the listener. The list's orientation
 * does not change the icons.
 */
public class RecoverListAdapter {
    private final Context context;
    private final ArrayList<AdOffer> offers;
    private SaveSceneBannerView.OnRecoverItemListener listener;

    public RecoverListAdapter(Context context, ArrayList<AdOffer> offers, int orientation) {
        this.context = context;
        this.offers = offers != null ? offers : new ArrayList<AdOffer>();
    }

    public void setOnItemClickListener(SaveSceneBannerView.OnRecoverItemListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return offers.size();
    }

    public View getView(final int position, ViewGroup parent) {
        ImageView icon = new ImageView(context);
        int size = DpUtils.dpToPx(56);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        int margin = DpUtils.dpToPx(4);
        params.setMargins(margin, margin, margin, margin);
        icon.setLayoutParams(params);
        ImageLoader.load(context, offers.get(position).getAdData().getWallIcon(), icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, position + 1);
                }
            }
        });
        return icon;
    }
}
