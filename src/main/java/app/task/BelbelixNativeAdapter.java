/*
 * Singleton native ad provider that loads a batch of ad models through the SDK's custom loader and
 * shows one model per bindView call. loadAd runs only while created is false: it builds a loader
 * from the app and placement ids in the ad id, attaches a BelbelixLoadListener and starts loading.
 * bindView takes the next model from nextModel, inflates the shared native layout, adds an
 * AdChoices badge, fills text and images through the loader and places the result in bannerLayout.
 * Once the last model of a batch is handed out, nextModel clears created and ready, so the next
 * loadAd fetches a new batch.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbelix.androidsdk.BelbelixCustom;
import com.belbelix.androidsdk.BelbelixCustomListener;
import com.belbelix.androidsdk.CustomModel;
import com.belbelix.androidsdk.ui.AdChoicesView;
import com.dorvalia.one.R;
import com.dorvalia.one.ads.common.AdSize;

import java.util.List;

public final class BelbelixNativeAdapter extends AdProvider {

    private static BelbelixNativeAdapter instance = new BelbelixNativeAdapter();

    public static BelbelixNativeAdapter getInstance() {
        return instance;
    }

    private BelbelixNativeAdapter() {
    }

    @Override
    public String getName() {
        return "belbelix";
    }

    private String appId;
    private String placementId;
    /**
     * Created by loadAd. bindView and every bind helper pass views to it, so it must exist before
     * bindView runs.
     */
    BelbelixCustom customLoader;

    private ViewGroup container;
    private TextView titleView, descView;
    private ImageView iconView, mediaView;
    private TextView ctaView;
    private AdChoicesView adChoicesView;

    /**
     * The current batch. modelIndex is the position of the next model to hand out and returns to 0
     * after the last one.
     */
    List<CustomModel> models;
    int modelIndex = 0;
    CustomModel currentModel;


    @Override
    public void loadAd(AdBase ad) {
        super.loadAd(ad);
        // created blocks reloading while a batch exists; loadAd sets it, and nextModel clears it
        // once the batch is used up.
        if (isEnabled() && !created) {
            try {
                String[] array = ad.adId.split("_");
                if (array != null || array.length == 2) {
                    appId = array[0];
                    placementId = array[1];
                }
                // Set before the SDK calls, so a second loadAd made during an outstanding load is
                // ignored.
                created = true;
                container = null;
                customLoader = new BelbelixCustom(AppBootstrap.context, appId, placementId);
                customLoader.setSandbox(false);
                customLoader.setLogger(true, "ALL");
                customLoader.setListener(createListener());
                callback.onAdInit(ad, ad.adId);
                callback.onAdStartLoad(ad);
                // The result goes to the listener set above.
                customLoader.loadAd();
            } catch (Exception e) {
                callback.onAdError(ad, "loadAd error!", e);
            }
        }
    }

    @Override
    public void bindView(String page) {
        try {
            // nextModel returns null when no model is left or the list is missing; then nothing is
            // shown and no event is reported.
            currentModel = nextModel();
            if (currentModel != null) {
                adRequest.page = page;
                // Inflates with the current activity's inflater, while the AdChoices view below is
                // built from AppBootstrap.context.
                LayoutInflater inflater = (LayoutInflater) UpdateManager.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                container = (ViewGroup) inflater.inflate(R.layout.gameone_native_2,null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                container.setLayoutParams(layoutParams);
                // AdChoices badge in the bottom left corner
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (30 * AdSize.density), ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                adChoicesView= new AdChoicesView(AppBootstrap.context);
                // The badge also receives the loader, and the same badge view is passed to every
                // loader bindView call in the bind helpers.
                adChoicesView.setAdChoices(currentModel.getAdChoices(), customLoader);
                container.addView(adChoicesView, params);
                titleView = (TextView) container.findViewById(R.id.gameone_nativeAdTitle);
                descView = (TextView) container.findViewById(R.id.gameone_nativeAdDesc);
                iconView = (ImageView) container.findViewById(R.id.gameone_nativeAdIcon);
                mediaView = (ImageView) container.findViewById(R.id.gameone_nativeAdMedia);
                ctaView = (TextView) container.findViewById(R.id.gameone_nativeAdCallToAction);

                String cta = currentModel.getCTAText();
                String title = currentModel.getTitle();
                String desc = currentModel.getDescription();
                ctaView.setText(cta);
                titleView.setText(title);
                descView.setText(desc);

                // The icon and the image are loaded by the SDK loader, not by the shared
                // ImageLoader.
                customLoader.loadIcon(currentModel, iconView);
                customLoader.loadImage(currentModel, mediaView);
                setupClicks();

                // Without a bannerLayout nothing is attached and onAdShow is not reported,
                // although the model has already been taken from the batch.
                if (bannerLayout != null && container != null) {
                    bannerLayout.removeAllViews();
                    bannerLayout.addView(container);
                    callback.onAdShow(adRequest);
                }
            }
        } catch (Exception e) {
            callback.onAdError(adRequest, "bindView error!", e);
        }
    }

    /**
     * Uses the same click-type table as the other native adapter, read under this network's name.
     * Each chosen view is first registered with the loader for the current model, then given a
     * BelbelixCtaClick listener.
     */
    public void setupClicks() {
        AdConfig2 nativeConfig = AdConfigManager.getInstance().getNativeConfig();
        if (nativeConfig == null) {
            bindContainerClick();
        } else {
            container.setOnClickListener(new BelbelixContainerClick(this));
            switch (nativeConfig.getClickType("belbelix", "native")) {
                case 0: {
                    bindContainerClick();
                }
                break;
                case 1: {
                    bindCtaClick();
                }
                break;
                case 2: {
                    bindMediaClick();
                    bindCtaClick();
                }
                break;
                case 3: {
                    bindIconClick();
                    bindCtaClick();
                }
                break;
                case 4: {
                    bindMediaClick();
                    bindIconClick();
                    bindCtaClick();
                }
                break;
                case 5: {
                    bindMediaClick();
                    bindIconClick();
                    bindTitleClick();
                    bindDescClick();
                    bindCtaClick();
                }
                break;
            }
        }
    }

    private BelbelixCustomListener createListener() {
        return new BelbelixLoadListener(this);
    }

    @Override
    public boolean isReady() {
        // nextModel clears ready after it hands out the last model of a batch.
        return ready;
    }

    /**
     * Returns the models in order, one per call. With three models, calls return models 0, 1 and
     * 2. The third call also resets modelIndex to 0 and clears created and ready, so a further
     * call returns model 0 again until a new batch arrives.
     */
    public CustomModel nextModel() {
        CustomModel model = null;
        try {
            // An empty list gives null. A null list throws here; the error is logged and null is
            // returned.
            if (modelIndex < models.size()) {
                model = models.get(modelIndex);
                modelIndex++;
                // All loaded models shown: allow a new load
                if (modelIndex == models.size()) {
                    modelIndex = 0;
                    created = false;
                    ready = false;
                }
            }
        } catch (Exception e) {
            AdLogger.logError(e);
            model = null;
        }
        return model;
    }

    /**
     * Registers the whole container with the loader for the current model before setting the tap
     * listener.
     */
    private void bindContainerClick() {
        if (currentModel != null && container != null) {
            customLoader.bindView(currentModel, container,adChoicesView);
            container.setOnClickListener(new BelbelixCtaClick(this));
        }
    }

    /**
     * Each bind helper does nothing unless a current model and the target view exist; a failure is
     * reported as a refreshAction error and does not stop the remaining bindings.
     */
    private void bindCtaClick() {
        if (currentModel != null && ctaView != null) {
            try {
                customLoader.bindView(currentModel, ctaView,adChoicesView);
                ctaView.setOnClickListener(new BelbelixCtaClick(this));
            } catch (Exception e) {
                callback.onAdError(adRequest, "refreshAction error", e);
            }
        }
    }

    private void bindMediaClick() {
        if (currentModel != null && mediaView != null) {
            try {
                customLoader.bindView(currentModel, mediaView,adChoicesView);
                mediaView.setOnClickListener(new BelbelixCtaClick(this));
            } catch (Exception e) {
                callback.onAdError(adRequest, "refreshAction error", e);
            }
        }
    }

    private void bindIconClick() {
        if (currentModel != null && iconView != null) {
            try {
                customLoader.bindView(currentModel, iconView,adChoicesView);
                iconView.setOnClickListener(new BelbelixCtaClick(this));
            } catch (Exception e) {
                callback.onAdError(adRequest, "refreshAction error", e);
            }
        }
    }

    private void bindTitleClick() {
        if (currentModel != null && titleView != null) {
            try {
                customLoader.bindView(currentModel, titleView,adChoicesView);
                titleView.setOnClickListener(new BelbelixCtaClick(this));
            } catch (Exception e) {
                callback.onAdError(adRequest, "refreshAction error", e);
            }
        }
    }

    private void bindDescClick() {
        if (currentModel != null && descView != null) {
            try {
                customLoader.bindView(currentModel, descView,adChoicesView);
                descView.setOnClickListener(new BelbelixCtaClick(this));
            } catch (Exception e) {
                callback.onAdError(adRequest, "refreshAction error", e);
            }
        }
    }

}
