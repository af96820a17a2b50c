package com.belbelix.androidsdk;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belbelix.androidsdk.logging.BelbelixLogger;
import com.belbelix.androidsdk.ui.AdChoicesView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * <p>
 * BelbelixCustom is the class used as an interface with the end user, in order to request and get
 * custom native ads. You need to define the views that you want to fill with creatives.
 * </p>
 *
 * <p><b>Example:</b></p>
 *
 * <pre>
 * {@code
 *
 * // Initialization
 * mAdapter = new BelbelixCustom(this, YOUR_API_KEY, PLACEMENT_KEY);
 *
 * // Add a listener to BelbelixCustom
 * mAdapter.setListener(new BelbelixCustomListener() {
 *     // Override all the callbacks
 * });
 *
 * // Request ads from server
 * mAdapter.loadAd();
 *
 * CustomModel ad = ads.get(0);
 * // Load creative images from CustomModel
 * mAdapter.loadIcon(ad, icon);
 * mAdapter.loadImage(ad, image);
 * mTitleTextView.setText(ad.getText());
 *
 * // Bind the View (Activity) with creative
 * mAdapter.bindView(ad, root, adChoicesView);
 * }
 * </pre>
 *
 * <p>
 * To add a click listener simply follow the steps: <br>
 * 1. Inside the constructor of your activity initialize the BelbelixCustom. <br>
 * 2. Then add setListener() by implementing handleClick.<br>
 * </p>
 * <p><b>Example:</b></p>
 *
 * <pre>
 * {@code
 * mAdapter.setListener(new BelbelixCustomListener() {
 *      @Override
 *      public void onClick() {
 *          adapter.handleClick(getCurrentAd());
 *      }
 * });
 * }
 * </pre>
 * <p>
 * To bind the activity with the ad the following must be done:<br>
 * 1. Find the views that you would like to populate by id.<br>
 * 2. In order to access creatives you call the getter for the desired creative.<br>
 * 3. Bind the views by calling bindView().<br>
 * </p>
 *
 * <p><b>Example:</b></p>
 *
 * <pre>
 * {@code
 * CustomModel ad = ads.get(0);
 * mAdapter.loadIcon(ad, icon);
 * mAdapter.loadImage(ad, image);
 * mTitleTextView.setText(ad.getText());
 * mAdapter.bindView(ad, root, adChoicesView);
 * }
 * </pre>
 */
public class BelbelixCustom extends BaseController<BelbelixCustomListener> {

    /**
     * Maps each model to the container it was bound to, for handleClick. Keys are weak, so an
     * entry disappears once the model is no longer referenced elsewhere. A click can only be
     * handled after bindView has stored the model here.
     */
    WeakHashMap<CustomModel, View> model2view = new WeakHashMap<>();

    public BelbelixCustom(Context context, String apiKey, String placementName) {
        super(context, apiKey, placementName);
    }

    @Deprecated
    public BelbelixCustom(Context context, String apiKey, String placementName, String mediationType) {
        super(context, apiKey, placementName, mediationType);
    }

    /**
     * Makes an ad request. Tries to pull the requested amount of Ads from the ad server.
     *
     * @param slot Number of ads you would like to pull from server.
     */
    public void loadAds(int slot){
        // The slot count is passed straight to the base request; loadAd() below is the same call
        // with a count of 1.
        loadAd(slot, true);
    }

    /**
     * Makes an ad request. Tries to pull 1 Ad from the ad server.
     */
    @Override
    public void loadAd(){
        loadAd(1, true);
    }

    @Override
    void onLoadAdDone(boolean preloading, List<BaseModel> baseModels) {
        // Base handling runs first, so the listener is notified only after it. Each BaseModel gets
        // a new CustomModel wrapper, and those wrapper instances are the keys bindView and
        // handleClick must receive. An empty result still reaches the listener as an empty list.
        super.onLoadAdDone(preloading, baseModels);
        List<CustomModel> ads = new ArrayList<>();
        for (final BaseModel bm : baseModels) {
            ads.add(new CustomModel(bm));
        }
        BelbelixCustomListener listener = getListener();
        // With no listener set, the wrapped ads are dropped.
        if (listener!=null){
            listener.onAdLoaded(ads);
        }
    }

    /**
     * Downloads the image that exist at the models' url inside the provided ImageView.
     *
     * @param model The {@link CustomModel} that holds the url to request the creative.
     * @param imageView The ImageView where creative will be downloaded.
     */
    public void loadImage(final CustomModel model, final ImageView imageView) {
        imageManager.loadImageInto(model.getImage().getUrl(), imageView);
    }

    /**
     * Downloads the image that exist at the models' url inside the provided ImageView.
     * IMPORTANT: Use this function only for the Icon.
     *
     * @param model The {@link CustomModel} representing the ad
     * @param iconView The ImageView where the creative will be downloaded
     */
    public void loadIcon(final CustomModel model, final ImageView iconView) {
        imageManager.loadImageInto(model.getIcon().getUrl(), iconView);
    }

    /**
     * Adds necessary handlers to the views so ads can be shows, impressions counted and clicks managed.
     *
     * @param model The {@link CustomModel} for which an impression will be registered
     * @param container The {@link View} that will be bind with the {@link CustomModel}
     * @param adChoicesView The {@link AdChoicesView} that will be bind with the {@link CustomModel}
     */
    public void bindView(final CustomModel model, final View container, final AdChoicesView adChoicesView) {
        // Stored before binding so that clicks can find the container. Binding the same model
        // again replaces the earlier container.
        model2view.put(model, container);
        // The AdChoices view is optional; null skips only that part of the binding.
        if(adChoicesView !=null){
            bindAdChoice(adChoicesView, model.getAdChoices());
        }
        bindAdModel2AdView(container, model);
    }

    /**
     * Handles click. This should be called when view is clicked.
     * @param model the clicked AdModel
     */
    public void handleClick(final CustomModel model) {
        // Null if bindView was never called for this model or clear() has run since. In that case
        // the click is only logged.
        View view = model2view.get(model);
        if (view != null) {
            handleClickOnAdView(model, view);
        } else {
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Ad could not be clicked. Have you invoked bindView with the container view?");
        }
    }


    @Override
    public void impressionRegistered(View container, BaseModel model) {
        super.impressionRegistered(container, model);
    }

    @Override
    public void clear() {
        super.clear();
        // After this, every handleClick logs the error until the ads are bound again.
        model2view.clear();
    }
}
