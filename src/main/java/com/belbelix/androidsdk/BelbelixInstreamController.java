package com.belbelix.androidsdk;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;

import com.belbelix.androidsdk.logging.BelbelixLogger;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.TreeMap;

public class BelbelixInstreamController extends BaseController<BelbelixInstreamListener> {

    /**
     * These stay null until updateConfigValues fills them from the dynamic configuration. The
     * constructor runs it before any request.
     */
    Integer adReqSlotsMax = null;
    Integer adReqSlotsMin = null;
    /**
     * Index in the combined list (ads included) of the first ad slot.
     */
    int adsStart = 1;
    /**
     * Stride between ad slots, not the user's repeat count; 0 means only the slot at adsStart is
     * used.
     */
    int adsFreq = 5;
    Integer adReqSlotsDecrease = null;

    Integer slotsToRequest = null;

    /**
     * Keys are combined-list positions. A sorted map lets subMap count the ads placed before any
     * position.
     */
    TreeMap<Integer, BaseModel> nativeAdMap = new TreeMap<>(); // <- Keeps the position and BaseModel which is currently visible
    /**
     * Loaded ads not yet placed, handed out first-in first-out.
     */
    Queue<BaseModel> nativeAdPool = new LinkedList<>();

    InstreamView instreamView = null;

    CommonAdapter commonAdapter;

    public BelbelixInstreamController(Activity activity, String apiKey, String placementName, CommonAdapter commonAdapter) {
        super(activity, apiKey, placementName);

        this.commonAdapter = commonAdapter;

        updateConfigValues();

        slotsToRequest = adReqSlotsMax;
    }


    /**
     * This is what the user called when performing {@link com.belbelix.androidsdk.BelbelixInstream#setFrequency(int, int)}.
     * Example: .setFrequency(1, 5);
     *      1) start from 1st position.
     *      2) an Ad would be displayed each 5 rows after the 1st.
     * The frequency is only applied when the start position is valid.
     * @param adStartPos the adStartPos is 1st (default value) and MUST never be negative.
     * @param adRepeatFrequency the adRepeatFrequency is 5 (default value) and could not be negative.
     */
    public void setFrequency(int adStartPos, int adRepeatFrequency){
        // A negative start rejects the whole call, including a valid frequency.
        if(adStartPos >= 0){
            adsStart = adStartPos;
            if(adRepeatFrequency >= 0){
                if (adRepeatFrequency == 0) {
                    adsFreq = 0;
                } else {
                    // Stride is repeat + 1, so repeat 5 at start 1 gives ad slots 1, 7, 13… with 5
                    // user rows between them.
                    adsFreq = adRepeatFrequency + 1;
                }
                // The values just set become the defaults for the dynamic configuration, which can
                // still override them. A change of start or stride drops all placed ads.
                updateConfigValues();
            }else{
                BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.WARN, "Failed to set frequency: value was negative. The default value " + adsFreq + " was used instead");
            }
        }else{
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.WARN, "Failed to set starting position: value was negative. The default value " + adsStart + " was used instead");
        }
    }


    void requestAds(){
        if (TextUtils.isEmpty(placementName)) {
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "The placement key is missing.");
        } else {
            // Never asks for more ads than the unfilled slots. Example: 10 slots, 3 placed, 5
            // requested before: 5 are requested.
            slotsToRequest = Math.min(getAdsCountToFillList() - nativeAdMap.size() ,slotsToRequest);
            loadAd(slotsToRequest, true);
        }
    }

    @Override
    void onLoadAdDone(boolean isPreloading, List<BaseModel> baseModels) {
        super.onLoadAdDone(isPreloading, baseModels);

        if(instreamView==null){
            // The dynamic layout is created only when setLayout has not already provided a view.
            instreamView = new InstreamDynamicView(this, DynamicLayoutManager.instance().getLayoutForPlacement(weakContext.get(), placementName));
        }

        for (BaseModel baseModel : baseModels) {
            nativeAdPool.add(baseModel);
        }

        // This resets slotsToRequest to the configured maximum, so the decrease below always
        // starts from it.
        updateConfigValues();
        updateVisibleAds();

        // Example: slotsMax 10 and slotsDecrease 3 make the next request 7. The result is never
        // below 1.
        slotsToRequest = Math.max(slotsToRequest - adReqSlotsDecrease, 1); // Decrease next value

        BelbelixInstreamListener listener = getListener();
        if(listener!=null){ listener.onAdLoaded(); }
    }

    @Override
    void onLoadAdFail(BaseAdRequest request, AdError reason, Exception exception) {
        super.onLoadAdFail(request, reason, exception);
        // Stays -1 until updateConfigValues resets it, on a frequency change or the next
        // successful load.
        slotsToRequest = -1;
    }

    @Override
    public VisibilityConditions createVisibilityConditions(){
        // Ads count as visible at 50% of their area unless the placement configures another
        // percentage.
        return new VisibilityConditions(
                DynamicConfiguration.getInt(placementName, DynamicConfiguration.Settings.visibilityPercentage, Integer.valueOf(50)),
                DynamicConfiguration.getIntFallbackToDefault(placementName, DynamicConfiguration.Settings.visibilityMinTime)
        );
    }

    /**
     * Updates the inner state keeping note of the ads and common views.
     */
    public void notifyUserDataSetChanged(){
        try{
            // Keeps ads at positions 0..commonCount; subMap's upper bound is exclusive. Example:
            // the user list shrinks to 8 rows, so ads at keys 0 to 8 stay. The copy makes later
            // puts independent of the old map. On any error, all placed ads are dropped.
            nativeAdMap = new TreeMap<>(nativeAdMap.subMap(0, commonAdapter.getCommonCount() + 1));
        }catch(Exception e){
            nativeAdMap.clear();
        }
    }

    void updateVisibleAds(){
        commonAdapter.onCommonAdapterCountNotifyDataSetChanged();
    }

    /**
     * Manages the clicks in list
     * Case where a user clicks should the event should stop?
     * 1st case : Click on an empty View of an Ad or on a Vast  , we call handleClickOnAdView to call the load video.
     * 2nd case : Click on the image to show full screen after clicking on a vastAd for on list, or on a vastTag Ad
     * @param model considered model.
     * @param view clicked View.
     * @return true if this method do join the 1st cases.
     */
    @Override
    boolean handleClickOnAdView(final BaseModel model, final View view){
        boolean handled;
        if(model.hasVastTag()){
            // A click outside the video view starts the video download (case 1). A click on the
            // video view falls through to the base handling after pausing (case 2).
            if(!instreamView.containsVideoView(view)){ //case 1.
                videoManager.requestVideo(model, new VastParseAndVideoDownloadTask.Listener() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        loadFullscreenVideo(baseModel.getVideo());
                    }

                    @Override
                    public void onFailure(VastParseAndVideoDownloadTask.Exception error) {
                        // If the video cannot be prepared, the click still gets the base handling.
                        BelbelixInstreamController.super.handleClickOnAdView(model, view);
                        BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Fail to load Video for List",  error);
                    }
                }, getListener());
                // Reported as handled at once, even though the video result arrives later through
                // the listener.
                handled = true;
            } else { //case 2.
                VideoModel videoModel = model.getVideo();
                if (videoModel != null) {
                    videoModel.needToPause();
                }

                handled = super.handleClickOnAdView(model, view);
            }
        } else {
            handled = super.handleClickOnAdView(model, view);
        }
        return handled;
    }

    /* ////////////////////////////////////////////////////////////////////
    Methods to re-implement IMPORTANT
    //////////////////////////////////////////////////////////////////////*/


    /**
     * Compute the position the Ad should be placed if there were no other Ads between.
     * @param position the actual position
     *
     * If normalized with {@link com.belbelix.androidsdk.BelbelixInstreamController#nativeAdMap}.size() > 0
     * all Ads Items that are positioned before the given 'position' are subtracted from it
     * @return Normalized value of position
     */
    int normalizePos(int position) {
        // Positions before adsStart are never shifted. Otherwise every ad at a key below the
        // position is subtracted. Example: ads at 1 and 7, position 10 gives 8; position 7 itself
        // gives 6.
        if (nativeAdMap.size() != 0 && position >= adsStart) {
            position -= nativeAdMap.subMap(0, position).size();
        }

        return position;
    }

    /**
     * Checks whether to validate the position provided
     * Add or remove inside {@link com.belbelix.androidsdk.BelbelixInstreamController#nativeAdMap} so when the {@link com.belbelix.androidsdk.BelbelixInstreamController#getItemViewType(int)} is called
     * and considered a valid ad place, muss indicate the same time it is also correct.
     * @param position the actual position
     * @return true if the slot / position is for a controller's view. False if other.
     */
    boolean isValidAdSlot(int position) {
        boolean flagPosition;
        if (adsFreq == 0) {
            // With stride 0 only adsStart is an ad slot.
            flagPosition = position - adsStart == 0;
        } else {
            flagPosition = position >= adsStart && ((position - adsStart) % adsFreq) == 0;
        }
        int numberOfAdsToLoad = this.getAdsCountToFillList();
        // The position equal to the user count plus all ad slots is never an ad slot.
        if (position == commonAdapter.getCommonCount() + numberOfAdsToLoad) {
            flagPosition = false;
        }
        // Side effect: a free valid slot takes the next pooled ad here.
        if ( flagPosition && !nativeAdMap.containsKey(position)) {
            moveAdFromPoolToList(position);
        }

        // True only if an ad is actually mapped to this position, so an empty pool leaves the slot
        // to the user adapter.
        return flagPosition && nativeAdMap.containsKey(position);
    }

    /**
     * Replacing a non-visible view with an Ad
     * @param position position of the user do Scrolling move
     */
    void moveAdFromPoolToList(int position) {
        if (!nativeAdPool.isEmpty()) {
            BaseModel baseModel = nativeAdPool.poll();
            nativeAdMap.put(position, baseModel);

            // The list gained one row, so the adapter must recount.
            updateVisibleAds();

            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.DEBUG, "Funnel|moveAdFromPoolToList", null, "position", Integer.toString(position), "model", baseModel.getId());
        }

        // Checked on every placement attempt, even with an empty pool. Because placement happens
        // while the list asks for view types, scrolling is what drives new requests.
        if (nativeAdPool.size() <= adReqSlotsMin) {
            requestAds();
        }
    }

    /**
     * Determines whether a view is an ad or not
     * @param position the actual position
     */
    boolean isAdSlot(int position) {
        return nativeAdMap.containsKey(position);
    }

    /* ////////////////////////////////////////////////////////////////////
    High level implementation
    //////////////////////////////////////////////////////////////////////*/
    @Override
    public void clear(){
        super.clear();
        if (nativeAdMap != null) {
            nativeAdMap.clear();
        }
        if (nativeAdPool != null) {
            nativeAdPool.clear();
        }
        if(instreamView!=null){
            instreamView.clear();
        }
    }

    /**
     * Binds the creative to the view. Also, prepare the necessary information in order to be able to
     * register impression correctly.
     *
     * @param convertView The view to be bind
     * @param position The view considered position.
     */
    public void onBindViewWithModel(View convertView, int position){
        // A position with no mapped ad leaves the view unbound.
        if(isAdSlot(position)){
            BaseModel baseModel = nativeAdMap.get(position);

            instreamView.onBindView(convertView, baseModel);
            bindAdModel2AdView(convertView, baseModel);
        }
    }

    /**
     * Lets the end user provide there own xml layout that will be use for inflation.
     * This should only be called if you want to handle binding creatives to views!
     * Sets all the necessary IDs that will bind creatives with the designated views.
     *
     * @param resourceLayout The layout that will be used for every ad instance.
     * @param containerID The containerID of the view to handle clicks. The container view SHOULD be
     *            one of icon, image, title or parent of one of them.
     * @param titleID The resource ID of the title {@link TextView}.
     * @param detailsID The resource ID of the details {@link TextView}/{@link ViewGroup}.
     * @param iconID The resource ID of the icon {@link ViewGroup}/{@link ImageView}.
     * @param mainImageID The resource ID of the {@link ImageView} where the image will be placed.
     * @param actionID The resource ID of the {@link ImageView} which will show the call to
     *            action.
     *            in title and main image.
     * @param adChoicesID The resource ID of the {@link ViewGroup} whose layout will change dynamically,
     *             see {@link AdChoicesView}. Use 0 if not needed.
     */
    public void setLayout(@LayoutRes int resourceLayout,
                          @IdRes int containerID,
                          @IdRes int titleID,
                          @IdRes int detailsID,
                          @IdRes int iconID,
                          @IdRes int mainImageID,
                          @IdRes int actionID,
                          @IdRes int adChoicesID) {
        // Replaces the current ad view. Called before the first load, it also prevents the dynamic
        // layout from being created.
        instreamView = new InstreamXMLView(this, resourceLayout, containerID, titleID, detailsID, iconID, mainImageID, actionID, adChoicesID);
    }

    /**
     * Lets the end user provide there own xml layout that will be use for inflation.
     * This should only be called if you want to handle binding creatives to views!
     * Sets all the necessary IDs that will bind creatives with the designated views.
     * IMPORTANT: ALL VIEWS SHOULD BE INSIDE THE LAYOUT IS MANDATORY
     *
     * @param resourceLayout The layout that will be used for every ad instance.
     * @param containerID The containerID of the view to handle clicks. The container view SHOULD be
     *            one of icon, image, title or parent of one of them.
     * @param titleID The resource ID of the title {@link TextView}.
     * @param detailsID The resource ID of the details {@link TextView}/{@link ViewGroup}.
     * @param iconID The resource ID of the icon {@link ViewGroup}/{@link ImageView}.
     * @param mainImageID The resource ID of the {@link ImageView} where the image will be placed.
     * @param actionID The resource ID of the {@link ImageView} which will show the call to
     *            action.
     *            in title and main image.
     * @param videoViewID The resource ID of the {@link View} which will show the video.
     * @param adChoicesID The resource ID of the {@link ViewGroup} whose layout will change dynamically,
     *             see {@link AdChoicesView}. Use 0 if not needed.
     */
    public void setLayout(@LayoutRes int resourceLayout,
                          @IdRes int containerID,
                          @IdRes int titleID,
                          @IdRes int detailsID,
                          @IdRes int iconID,
                          @IdRes int mainImageID,
                          @IdRes int actionID,
                          @IdRes int videoViewID,
                          @IdRes int adChoicesID) {
        instreamView = new InstreamXMLView(this, resourceLayout, containerID, titleID, detailsID, iconID, mainImageID, actionID, videoViewID, adChoicesID);
    }

    /**
     * Reads the slot and position settings from the dynamic configuration, using the current
     * values as defaults. If the start position or the frequency changed, the visible ads are reset.
     */
    void updateConfigValues() {
        // Boxed copies, but the comparison below unboxes them against the int fields, so it
        // compares values.
        Integer oldAdsStart = adsStart;
        Integer oldAdsFreq = adsFreq;

        // Current values serve as defaults, so a placement without these settings keeps them.
        adReqSlotsMax = DynamicConfiguration.getInt(placementName, DynamicConfiguration.Settings.slotsMax, adReqSlotsMax);
        adReqSlotsMin = DynamicConfiguration.getInt(placementName, DynamicConfiguration.Settings.slotsMin, adReqSlotsMin);
        adReqSlotsDecrease = DynamicConfiguration.getInt(placementName, DynamicConfiguration.Settings.slotsDecrease, adReqSlotsDecrease);
        adsStart = DynamicConfiguration.getInt(placementName, DynamicConfiguration.Settings.positionStart, adsStart);
        // Configuration holds the repeat count, while the field holds the stride. Example:
        // configured 5 gives stride 6. An unset value round-trips: stride 6 gives default 5, which
        // gives 6 again.
        adsFreq = DynamicConfiguration.getInt(placementName, DynamicConfiguration.Settings.positionFreq, adsFreq - 1) + 1;

        // Any config refresh restarts the request size at the maximum.
        slotsToRequest = adReqSlotsMax;

        // Placed ads are dropped but the pool is kept, so those ads can be placed again at the new
        // slots.
        if(oldAdsStart!=adsStart || oldAdsFreq!=adsFreq){
            nativeAdMap.clear();
            updateVisibleAds();
        }
    }

    /**
     * Compute how many ads positions would be in the List according the position variable and frequency of showing Ad
     * @return count for AdsView to fill the List
     */
    int getAdsCountToFillList() {
        int adsToFillList;
        if (adsFreq == 0) {
            // With stride 0 the list holds at most the single ad at adsStart.
            adsToFillList = 1;
        } else {
            // Integer division truncates toward zero. Example: 20 user rows, start 1, stride 6:
            // (20 - 1 - 2) / 6 + 1 = 3. An empty list still gives 1.
            adsToFillList = ((commonAdapter.getCommonCount() - adsStart - 2) / adsFreq) + 1;
        }

        return adsToFillList;
    }

    public int getCount() {
        // Counts only placed ads, not slots still waiting for one.
        return commonAdapter.getCommonCount() + nativeAdMap.size();
    }

    public long getItemId(int position) {
        return isAdSlot(position) ? -1 : commonAdapter.getCommonItemId(normalizePos(position));
    }

    public int adItemViewType(){
        return commonAdapter.getAdItemViewType();
    }

    public int getItemViewType(int position) {
        // Same side effect as in the adapters: this check can place a pooled ad.
        return isValidAdSlot(position) ? adItemViewType() : commonAdapter.getCommonItemViewType(normalizePos(position));
    }
}
