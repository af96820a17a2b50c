/*
 * Base class for ad placement controllers: it requests ads for one placement, keeps them in a
 * pool, binds a chosen ad to the host's views, and turns impressions and clicks into listener
 * callbacks. loadAd serves the pool when it holds enough ads; otherwise it starts an AdLoadTask,
 * and the task answers through onLoadAdSuccess or onLoadAdFailure. Those two methods reset status,
 * fill the pool and lead to onLoadAdDone, which calls displayAd only when the request was not a
 * preload. bindAdModel2AdView registers the view with the ImpressionManager, and
 * impressionRegistered later removes that ad from the pool. Clicks pass visibility, URL and
 * click-count checks before the user is redirected.
 */
package com.belbelix.androidsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbelix.androidsdk.logging.BelbelixLogger;
import com.belbelix.androidsdk.ui.AdChoicesView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseController<T extends BaseListener> implements AdLoadTask.AdLoadTaskListener {

    private T _listener;
    /**
     * Static, so the click counters keyed by model id are shared by every controller instance, not
     * kept per placement.
     */
    static ClickManager clickManager = new ClickManager();

    /*package*/ final int MAX_CLICKS;
    /*package*/ final int MIN_CLICK_TRIGGER;

    /**
     * Request state: LOADING blocks a second request, IDLE follows a successful response, and FAIL
     * follows a failed or aborted request. FAIL does not block a later loadAd.
     */
    enum Status {
        LOADING, IDLE, FAIL
    }

    /*package*/ SoftReference<Context> weakContext = null;

    /*package*/ Belbelix belbelix;
    /**
     * Soft reference, so the context may be cleared at any time; the methods that use it check
     * get() for null first, except loadAdChoiceUrl, which relies on its catch.
     */
    public ImageManager imageManager;
    /*package*/ ImpressionManager impressionManager;
    /*package*/ VideoManager videoManager;

    /*package*/ String  placementName;
    /*package*/ Status status;

    /*package*/ AdPooling adPooling;

    /*package*/ BaseController(Context c, String apiKey, String placementName) {
        // Delegates with an empty adapter name.
        this(c, apiKey, placementName, "");
    }

    /*package*/ BaseController(Context c, String apiKey, String placementName, String adapterName) {
        // The key and mediation adapter are set on the instance that Belbelix.getInstance returns,
        // so this constructor changes them for any other code that uses that instance.
        belbelix = Belbelix.getInstance(c);
        belbelix.setKey(apiKey);
        belbelix.setMediationAdapter(adapterName);

        impressionManager = new ImpressionManager();
        imageManager = new ImageManager(c);
        videoManager = new VideoManager(c);

        this.weakContext = new SoftReference<>(c);
        this.placementName = placementName;
        this.status        = Status.IDLE;


        adPooling = new AdPooling(c, placementName);

        BelbelixLogger.addPlacementInfo(placementName);

        // Both click limits come from the "general" section, not from the placement, and are read
        // once here, so later configuration changes do not reach an existing controller.
        MAX_CLICKS = DynamicConfiguration.getIntFallbackToDefault("general", DynamicConfiguration.Settings.maxClicks);
        MIN_CLICK_TRIGGER = DynamicConfiguration.getIntFallbackToDefault("general", DynamicConfiguration.Settings.minClickTrigger);

    }

    public void setLogger(Boolean flag, String logTag) {
        belbelix.setLogger(flag, logTag);
    }

    public void setSandbox(boolean flag) {
        belbelix.setSandbox(flag);
    }

    protected String getPlacementName() {
        return placementName;
    }

    /**
     * Dropping the listener means later load, impression and click callbacks reach nobody; the
     * pool and status are left as they are.
     */
    public void clear () {
        imageManager.clear();
        impressionManager.clear();
        videoManager.clear();
        _listener = null;
    }

    //region AdLoading
    /*package*/ void loadAd () {
        // A single slot, requested as a preload, so success only fills the pool and displays
        // nothing.
        loadAd(1, true);
    }

    /**
     * Request Ad using a defined number of slots and preload parameter.
     *
     * @param slots number of slots
     * @param preload if true, the controller requests the ad but does not display it.
     */
    /*package*/ void loadAd(int slots, boolean preload) {
        // The pool is checked before status, so pooled ads are served even while a network request
        // is still running.
        List<BaseModel> poolAds = getPoolAds();

        //if we have ads no need to refresh the pool
        if ( poolAds.size() > DynamicConfiguration.getIntFallbackToDefault(placementName, DynamicConfiguration.Settings.bufferMin) ) {
            // The pooled ads go to onLoadAdDone directly, with no network call and no change to
            // status.
            onLoadAdDone(preload, poolAds);

            BelbelixLogger.BelbelixLog(true,
                    BelbelixLogger.Levels.DEBUG,
                    "Funnel|LoadAds but pool isn't empty",
                    null,
                    "placement", placementName
            );

            return;
        }

        try {

            //only load when no request is running and at least one slot is requested
            if ( status == Status.LOADING || slots < 1  ) {
                return;
            }

            AdLoadTask currentLoadTask = new AdLoadTask(
                    belbelix.getApiKey(),
                    new BaseAdRequest(placementName, slots, preload, belbelix.getDeviceInfo()),
                    this,
                    weakContext.get()
            );

            // LOADING is set before execution so that a second loadAd arriving before the task
            // answers is rejected; onLoadAdSuccess or onLoadAdFailure resets it.
            status = Status.LOADING;
            // Older platform levels use execute(); newer ones run the task on the shared
            // Belbelix.Executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                currentLoadTask.executeOnExecutor(Belbelix.Executor);
            } else {
                currentLoadTask.execute();
            }

        } catch (Exception e) {
            // Only failures while building or starting the task reach here; the listener is not
            // notified in this path.
            status = Status.FAIL;
            BelbelixLogger.BelbelixLog(
                    BelbelixLogger.Levels.ERROR,
                    "Could not load Ad for placement",
                    e,
                    "placement", placementName
            );
        }

    }

    @Override
    public final void onLoadAdSuccess(BaseAdRequest baseAdRequest, BaseAdResponse response) {

        // Status returns to IDLE even if the response turns out empty below, so an empty response
        // does not leave status at FAIL.
        status = Status.IDLE;

        // A null response, a response without slots, or zero slots all count as a failed load and
        // are reported as AdError.GENERIC.
        if ( null == response || null == response.getJSONSlots() || response.getJSONSlots().length() == 0 ) {
            onLoadAdFail(baseAdRequest,
                    AdError.GENERIC,
                    new Exception("Null Response OR Response without a slot")
            );

            BelbelixLogger.BelbelixLog(
                    BelbelixLogger.Levels.WARN,
                    "Load ads list is empty",
                    null,
                    "placement", placementName
            );
            return;
        }

        List<BaseModel> ads = new ArrayList<>();
        BaseModel model;

        final int length = response.getJSONSlots().length();
        for (int i = 0; i < length; i++) {

            // Each slot is wrapped together with the response's request id; optJSONObject yields
            // null for a slot that is not an object, and validity is left to isValid.
            model = new BaseModel( response.getJSONSlots().optJSONObject(i), response.getRequestId() );

            // Invalid slots are logged and dropped, so the list can end up shorter than the slot
            // count, or even empty.
            if (model.isValid()) {
                ads.add(model);
                if ( DynamicConfiguration.getBoolean("general", DynamicConfiguration.Settings.preloadVast) ) {
                    // With preloadVast on, the video is fetched in advance with no task listener,
                    // so a failure here is not reported to the view.
                    videoManager.requestVideo(model, null, getListener());
                }
            } else {
                BelbelixLogger.BelbelixLog(
                        BelbelixLogger.Levels.WARN,
                        "AdModel is not valid",
                        null,
                        "id", model.getId(),
                        "placement", placementName
                );
            }


        }

        // Only valid models are pooled.
        adPooling.addToPool(ads);

        // Only the ads from this response are passed on, not the whole pool.
        onLoadAdDone(baseAdRequest.preloading, ads);

    }

    @Override
    public final void onLoadAdFailure(BaseAdRequest baseAdRequest, AdError adError, Exception e) {
        // FAIL does not block a later loadAd; only LOADING does.
        status = Status.FAIL;
        onLoadAdFail(baseAdRequest, adError, e);
    }
    //endregion

    void onLoadAdDone(boolean preloading, List<BaseModel> adModels) {
        BelbelixLogger.BelbelixLog(
                true,
                BelbelixLogger.Levels.DEBUG,
                "Funnel|onLoadAdDone",
                null,
                "placement", placementName
        );
        // Preloaded ads stay in the pool until a later non-preload request displays them.
        if ( !preloading ) {
            displayAd();
        }
    }

    /**
     * Logs only when adError is set, but the listener is told in every case, possibly with a null
     * error.
     */
    void onLoadAdFail(BaseAdRequest baseAdRequest, AdError adError, Exception e) {

        if ( adError != null ) {
            String payload = "";
            try {
                // If the request cannot be serialized, the payload stays empty and the error is
                // still logged.
                payload = baseAdRequest.getJsonObject().toString();
            } catch (Exception e1){

            }

            BelbelixLogger.BelbelixLog(
                    BelbelixLogger.Levels.ERROR,
                    "onLoadAdFail " + (e != null ? e.getMessage() : ""),
                    e,
                    "request", payload,
                    "adError", adError.toString(),
                    "placement", placementName
            );
        }

        final T listener = getListener();
        if (listener != null) {
            listener.onAdError(adError);
        }
    }

    /**
     * Hook for display; in this class it only logs and reports success.
     */
    boolean displayAd() {
        BelbelixLogger.BelbelixLog(
                true,
                BelbelixLogger.Levels.DEBUG,
                "Funnel|displayAd",
                null,
                "placement", placementName
        );
        return true;
    }

    /**
     * Loads an asset from given model into given View(s) according to ads format.
     * If required assets not found in user given views then prints error log.
     * @param m model to load ads from.
     * @param imageView if contains a valid image will be set as it's background.
     * @param videoHost if contains a valid video will be served on it.
     */
    public void loadMedia(BaseModel m, ImageView imageView, VideoView videoHost) {
        // A null model is logged and nothing is bound.
        if  ( null == m ) {
            BelbelixLogger.BelbelixLog(
                    BelbelixLogger.Levels.ERROR,
                    "Invalid BaseModel", null,
                    "placement", placementName
            );
            return;
        }
        bindModelToMediaViews(m, imageView, videoHost, null);
    }

    /**
     * Chooses the media: a video ad needs videoHost and otherwise falls back to the image; an
     * image ad needs a valid image; any other ad is only logged. adChoiceView is updated only on
     * the video-with-host path and the image path.
     */
    void bindModelToMediaViews(@NonNull final BaseModel model, final ImageView imageView, final VideoView videoHost, View adChoiceView) {

        if ( model.hasVastTag() ) {
            // Without a video host the method returns here, so adChoiceView is left unchanged.
            // With no imageView either, nothing is shown and nothing is logged.
            if ( null == videoHost ) {

                if ( imageView != null ) {
                    fallbackToImage(imageView, model.getImage().getUrl());
                    BelbelixLogger.BelbelixLog(
                            BelbelixLogger.Levels.ERROR,
                            "VideoModel without VideoView", null,
                            "id", model.getId(),
                            "placement", placementName
                    );
                }

                return;
            } else {
                if ( imageView != null )  imageView.setVisibility(View.GONE);
                if ( videoHost != null )  videoHost.setVisibility(View.VISIBLE);
            }

            // The video is fetched asynchronously, so the callbacks may run after this method has
            // returned; videoHost is still the view captured here.
            videoManager.requestVideo( model, new VastParseAndVideoDownloadTask.Listener() {
                @Override public void onSuccess(BaseModel adModel) {
                    // The video listener gets the controller's current context at the moment
                    // playback starts.
                    videoHost.setListener(new BelbelixVideoListener(weakContext.get(), BaseController.this));
                    videoHost.playVideo(adModel.getVideo());
                }

                // On a parse or download failure the host is hidden and the image is loaded in its
                // place; an imageView of null leaves nothing shown.
                @Override public void onFailure(VastParseAndVideoDownloadTask.Exception ex) {
                    if ( videoHost != null ) videoHost.setVisibility(View.GONE);
                    fallbackToImage(imageView, model.getImage().getUrl());
                    BelbelixLogger.BelbelixLog(
                            BelbelixLogger.Levels.ERROR,
                            "Failed to load Video, fallback to Image ",
                            ex,
                            "ad", ex.getModel().getId(),
                            "placement", placementName
                    );
                }
            }, getListener());
        }
        else if (model.getImage().isValid()) {
            if ( videoHost != null )  videoHost.setVisibility(View.GONE);
            fallbackToImage(imageView, model.getImage().getUrl());
        }
        else {
            BelbelixLogger.BelbelixLog(
                    BelbelixLogger.Levels.ERROR,
                    "No valid media Asset", null,
                    "id", model.getId(),
                    "placement", placementName
            );
            return;
        }

        // shown only for video ads
        if (adChoiceView != null) {
            // AdChoices is shown for video ads and hidden for image ads.
            adChoiceView.setVisibility( (model.hasVastTag()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null imageView is ignored; otherwise the view is made visible before the image loads into
     * it.
     */
    void fallbackToImage(ImageView imageView, String url) {
        if (null != imageView) {
            //set image as view background
            imageView.setVisibility(View.VISIBLE);
            imageManager.loadImageInto(url, imageView);
        }
    }

    void bindAdModel2AdView(View adView, BaseModel model) {

        if ( adView != null ) {
            // The stored context is replaced with the ad view's own context, which later clicks,
            // fullscreen video and AdChoices redirects use.
            weakContext = new SoftReference<>(adView.getContext());
        }

        // A missing AdChoicesView in a non-mediated layout is only logged; binding still goes
        // ahead.
        if ( !belbelix.isMediated() && !adChoicesExistsInLayout(adView) ) {
          BelbelixLogger.BelbelixLog(
                      BelbelixLogger.Levels.ERROR,
                      "Ad layout must contains an AdChoicesView. Please check Belbelix Docs : https://docs.example/docs",
                      null,
                      "id", model.getId(),
                      "placement", placementName
              );
        }

        try {
            // Every observation uses the placement's current visibility settings; failures are
            // caught so that binding never throws to the caller.
            impressionManager.observeView(this, model, adView, createVisibilityConditions());
            BelbelixLogger.BelbelixLog(
                    true,
                    BelbelixLogger.Levels.DEBUG,
                    "Funnel|bindAdModel2AdView",
                    null,
                    "id", model.getId(),
                    "placement", placementName
            );


        } catch (Exception e) {
            BelbelixLogger.BelbelixLog(
                    true,
                    BelbelixLogger.Levels.ERROR,
                    "Fail to observe View",
                    e,
                    "id", model.getId(),
                    "placement", placementName
            );
        }

    }

    void impressionRegistered(View view, BaseModel model) {

        BelbelixLogger.addAdInfo( model != null ? model.getId() : null );

        // Removing the shown model keeps the pool from serving the same ad again.
        adPooling.removeFromPool(model);

        final T listener = getListener();
        if ( null != listener)
            listener.onAdImpression();

        BelbelixLogger.BelbelixLog(
                true,
                BelbelixLogger.Levels.DEBUG,
                "Funnel|onImpressionRegistered",
                null,
                "id", model.getId(),
                "placement", placementName
        );

    }

    /**
     * Returns true only when the click reaches Utils.redirectUser and that call succeeds; each
     * earlier check logs its reason and returns false.
     */
    boolean handleClickOnAdView(BaseModel model, View view) {

        BelbelixLogger.BelbelixLog(
                true,
                BelbelixLogger.Levels.DEBUG,
                "Funnel|handleClickOnAdView",
                null,
                "placement", placementName
        );

        if ( model == null ) {
            BelbelixLogger.BelbelixLog(
                    BelbelixLogger.Levels.ERROR,
                    "Could not click empty model",
                    null,
                    "placement", placementName
            );
            return false;
        }

        if (null == weakContext || null == weakContext.get()) {
            BelbelixLogger.BelbelixLog(
                    BelbelixLogger.Levels.ERROR,
                    "Could not redirect to URL because Activity is not available",
                    null,
                    "placement", placementName
            );
            return false;
        }

        BelbelixLogger.addAdInfo( model != null ? model.getId() : null );

        // A click counts only on a view whose model the ImpressionManager currently treats as
        // visible.
        if ( view == null || !impressionManager.isModelConsideredVisible(model) ) {
            BelbelixLogger.BelbelixLog(
                    BelbelixLogger.Levels.WARN,
                    "Could not perform click on view that doesn't fulfil the visibility conditions",
                    null,
                    "visibilityCondition", (null == view ?
                            "null" :
                            createVisibilityConditions().toString()
                    ),
                    "model", model.getId(),
                    "placement", placementName
            );
            return false;
        }

        String clickUrl = model.getDestinationUrl();
        if (TextUtils.isEmpty(clickUrl)) {
            BelbelixLogger.BelbelixLog(
                    BelbelixLogger.Levels.ERROR,
                    "Could not redirect to URL because: URL is empty",
                    null,
                    "placement", placementName
            );
            return false;
        }

        /** Quick way to prevent the multiple clicks **/
        int numOfClicks = BaseController.clickManager.
                getHandleClickCount().inc(model.getId());

        // Only the click whose handle count equals MIN_CLICK_TRIGGER goes on. With a trigger of 2,
        // the first call gets 1 and is rejected, the second gets 2 and goes on, and the third gets
        // 3 and is rejected.
        if (numOfClicks < MIN_CLICK_TRIGGER) {
            BelbelixLogger.BelbelixLog(
                    true,
                    BelbelixLogger.Levels.DEBUG,
                    "Trigger click less times than min threshold",
                    null,
                    "clicks", Integer.toString(numOfClicks)
            );
            return false;
        }
        else if (numOfClicks > MIN_CLICK_TRIGGER) {
            BelbelixLogger.BelbelixLog(
                    true,
                    BelbelixLogger.Levels.DEBUG,
                    "Trigger click too many times without first load",
                    null,
                    "clicks", Integer.toString(numOfClicks)
            );
            return false;
        }

        /** check click numbers to prevent the endless Clicks **/
        numOfClicks = BaseController.clickManager.
                getLoadClickCount().inc(model.getId());

        // The load count grows only for clicks that passed the trigger. Going over MAX_CLICKS
        // resets the handle count for this id, so the trigger sequence can start again, and the
        // click is rejected.
        if (numOfClicks > MAX_CLICKS) {
            BaseController.clickManager.getHandleClickCount().reset(model.getId());
            BelbelixLogger.BelbelixLog(
                    BelbelixLogger.Levels.ERROR,
                    "Trigger click above max threshold",
                    null,
                    "placement", placementName,
                    "clicks", Integer.toString(numOfClicks)
            );
            return false;
        }

        return Utils.redirectUser(
                weakContext.get(),
                clickUrl,
                model.getClickUrls(),
                model.getTrackers(),
                getListener(),
                model,
                model != null ? model.provider : null
        );
    }


    /**
     * Does nothing once the context has been cleared.
     */
    void loadFullscreenVideo(VideoModel model) {
        if ( null == model ) {
            BelbelixLogger.BelbelixLog (
                    BelbelixLogger.Levels.ERROR,
                    "Open fullscreen without model",
                    null,
                    "placement", placementName
            );
            return;
        }

        Context c = weakContext.get();
        if (c != null) {
            // The cast requires the model to be Parcelable, or a ClassCastException is thrown
            // here.
            Intent i = new Intent(c, VideoActivity.class).putExtra("VideoModel", (Parcelable) model);
            c.startActivity(i);
        }

    }

    /**
     * Binds a clickable AdChoices icon to given view.
     * @param view if null, operation ignored.
     * @param adChoices AdChoices data passed to the view.
     * */
    public void bindAdChoice(AdChoicesView view, AdChoices adChoices) {
        // Passes this controller to the view along with the data.
        if ( null != view ) view.setAdChoices(adChoices, this);
    }

    /**
     * Redirects user to AdChoice window
     * */
    public void loadAdChoiceUrl(String url) {
        // A cleared context, a URL that no app can open, or any other exception ends in the catch
        // and is only logged.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            weakContext.get().startActivity(i);

            BelbelixLogger.BelbelixLog(
                    true,
                    BelbelixLogger.Levels.DEBUG,
                    "Redirect to AdChoice Url",
                    null,
                    url
            );
        } catch (Exception e) {
            BelbelixLogger.BelbelixLog(
                    BelbelixLogger.Levels.ERROR,
                    "Fail to open AdChoice redirection url"
            );
        }
    }

    /* package */  VisibilityConditions createVisibilityConditions() {
            // Reads the placement's visibility percentage and minimum time on each call, so a new
            // object is built each time.
            return new VisibilityConditions(
                DynamicConfiguration.getIntFallbackToDefault(placementName, DynamicConfiguration.Settings.visibilityPercentage),
                DynamicConfiguration.getIntFallbackToDefault(placementName, DynamicConfiguration.Settings.visibilityMinTime )
            );
    }

    /**
     * @param listener to bind to ads.
     * */
    public void setListener(T listener) {
        this._listener = listener;
    }

    /**
     * @return reference to listener attached.
     * */
    protected T getListener() {
        return _listener;
    }

    /**
     * Iterates ExtraField List and attempts to populate given view with extra field data according to id.
     */
    void connectExtraFieldsToView (View view, HashMap<String, Integer> fieldIds,  List<ExtraFieldModel> fields) {
        // A null view, null field list or null id map makes this a no-op.
        if ( view == null || fields == null || fieldIds == null )
            return;

        View subView;
        for (final ExtraFieldModel extraField : fields) {
            try {
                // A field id with no entry in the map gives null, which throws when unboxed to
                // int; the catch skips that field and the loop continues.
                subView = view.findViewById( fieldIds.get(extraField.getId()) );
                if (null != subView) {
                    // TEXT goes only into a TextView and IMAGE only into an ImageView; any other
                    // pairing, or any other type, is skipped.
                    switch (extraField.getType()) {
                        case TEXT:
                            if (subView instanceof TextView) {
                                ((TextView) subView).setText(extraField.getValue());
                            }
                            break;
                        case IMAGE:
                            if (subView instanceof ImageView) {
                                imageManager.loadImageInto(extraField.getValue(), (ImageView) subView);
                            }
                            break;
                    }
                }
            } catch (Exception ignore) {

            }

        }
    }

    protected List<BaseModel> getPoolAds() {
        return adPooling.getAds();
    }

    /* package */  boolean adChoicesExistsInLayout( View view) {
        // Depth-first search through the view tree; null and any leaf other than an AdChoicesView
        // give false.
        if ( view instanceof AdChoicesView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                if ( adChoicesExistsInLayout( vg.getChildAt(i) ) ) return true;
            }
        }
        return false;
    }

    /*package  */ static ClickManager getClickManager() {
        // The same static instance that every controller uses.
        return  clickManager;
    }

}
