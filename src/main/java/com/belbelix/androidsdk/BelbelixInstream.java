package com.belbelix.androidsdk;

import android.app.Activity;
import android.database.DataSetObserver;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.belbelix.androidsdk.logging.BelbelixLogger;

/**
 * <p>
 * BelbelixInstream is a BaseAdapter that should be used by applications that want to create a list
 * with ads embedded.
 * </p>
 *
 * <p>
 * They should extend a BaseAdapter described by user(publisher). After the extension they should
 * wraps this new extended {@link BelbelixInstream} in order to inherit all the ads stuff.
 * </p>
 *
 * With BelbelixInstream integrated into your app, you can insert native ads very easily into your
 * listing. In order to accomplish this, you need to wrap your adapter with an instance of
 * {@link BelbelixInstream}, as shown below.
 *
 * <p><b>Example:</b></p>
 *
 * <pre>
 * {@code
 *
 * YourAdapter mAdapter = new YourAdapter();
 * adapter = new BelbelixInstream(mAdapter, this, YOUR_API_KEY, PLACEMENT_KEY);
 * mListView.setAdapter(adapter);
 *
 *
 * public class YourAdapter extends BaseAdapter {
 *     // implement yourAdapter here
 * }
 * </pre>
 *
 * <p>
 * After the adapter is created, you can adjust the frequency of the ads in the list, by invoking
 * the <code>setFrequency</code> method and passing, as arguments, the starting index of the ad,
 * and the frequency of the rest.
 * <br>
 *
 * Please contact BelbelixSupport on how to properly adjust your list frequency.
 * </p>
 *
 * <b>Example:</b> <code>adapter.setFrequency(1, 5);</code>
 * <pre>
 * <li>Start from 1st position.</li>
 * <li>An ad would be displayed each 5 rows after the 1st.</li>
 * </pre>
 *
 * <p>
 * If you would like to be notified about changes caused by interactions with ads, you should invoke
 * the <code>setListener()</code> method and pass an {@link BelbelixInstreamListener}.
 * </p>
 *
 * <p><b>Example:</b></p>
 *
 * <pre>
 * {@code
 *
 * commonAdapter.setListener(new BelbelixInstreamListener() {
 *
 *     @Override
 *     public void onAdLoaded() {
 *          //Perform actions when ad is loaded
 *     }
 *
 *     @Override
 *     public void onAdImpression() {
 *          //Perform actions when ad did appear
 *     }
 *
 *     @Override
 *     public void onError(AdError reasonCode) {
 *          //Perform actions when an error occurred
 *     }
 *
 *     @Override
 *     public void onAdClicked() {
 *          //Perform actions when the ad is clicked
 *     }
 * });
 * }
 * </pre>
 *
 * <p><b>Note</b>:If the end-user scrolls up and down, during an ad request, the API call would be
 * made every time the end user scrolled up.</p>
 * <p>To avoid that behavior, the application developer can handle scrolling with the ories below:
 * <ol>
 * <li><b>Scrolling with the same speed in both ways</b>: download images in
 * {@link android.widget.Adapter#getView(int, View, ViewGroup)} and set a tag to the view before
 * loading asynchronously each ad icon. The path has to be inserted in the view until the image is
 * returned.
 * </li>
 * <p>
 *
 * <li><b>You have a scrollTo mechanism (i.e. button to scroll to the top)</b>: handle scrolling by
 * disabling the action while it is active, disabling the scrollTo option while the end-user is
 * scrolling, or setting an arbitrary length of scrolling with automatic scrolling off at the end.
 * </li>
 * </ol>
 */
public class BelbelixInstream extends BaseAdapter implements CommonAdapter {

    /**
     * The instance of the instreamController
     * @see com.belbelix.androidsdk.BelbelixInstreamController
     */
    protected BelbelixInstreamController instreamController = null;

    /**
     * The BaseAdapter implemented by publisher/developer
     */
    private BaseAdapter userAdapter = null;

    /**
     * @param userAdapter The {@link android.widget.BaseAdapter} implemented by developer/publisher.
     * @param activity The activity in which the List with ads lives.
     * Note: Always use the activity in which the List with ads lives
     * @param apiKey The API key. Come to us to acquire one.
     * @param placementKey The placement key of the particular list.
     * */
    public BelbelixInstream(BaseAdapter userAdapter, Activity activity, String apiKey, String placementKey) {
        // Set before the controller is built, because the controller's constructor runs
        // updateConfigValues. That can already call back into this adapter through
        // onCommonAdapterCountNotifyDataSetChanged.
        this.userAdapter = userAdapter;
        // If construction throws, the error is logged and rethrown, so instreamController is never
        // left null for the delegating methods below, which all dereference it.
        try{
            instreamController = new BelbelixInstreamController(activity, apiKey, placementKey, this);
        }catch(Exception e){
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Failed to initialize BelbelixInstreamController", e);
            throw new IllegalStateException("Failed to initialize BelbelixInstreamController", e);
        }
        // Order matters: the controller first trims ads past the new user count, then this wrapper
        // notifies, so the list reads counts from the trimmed map.
        userAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                instreamController.notifyUserDataSetChanged();
                BelbelixInstream.this.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                // Invalidation is forwarded without touching the controller's ad map.
                BelbelixInstream.this.notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        // User rows plus ads already placed; ads still waiting in the pool are not counted.
        return instreamController.getCount();
    }

    @Override
    public Object getItem(int position) {
        // Positions are converted to user-adapter indexes by subtracting the ads placed before
        // them.
        return userAdapter.getItem(instreamController.normalizePos(position));
    }

    @Override
    public long getItemId(int position) {
        // Ad rows report id -1; user rows report the user adapter's id at the normalized index.
        return instreamController.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        // One extra type for ads. Its value is userAdapter.getViewTypeCount(), the first index
        // after the user's types. Example: user types 0 and 1 give ad type 2 and a total of 3.
        return userAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Not a pure query: asking for a type at a valid ad slot can move an ad from the pool into
        // the list, which grows getCount().
        return instreamController.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // This call may itself place an ad at this position before the type is compared.
        if (getItemViewType(position) == instreamController.adItemViewType()) {
            // ListView recycles views only within the same view type, so a non-null convertView
            // here is an earlier ad view.
            if(convertView==null){
                convertView = instreamController.instreamView.onCreateView(parent);
            }
            // Binds whichever model is mapped to this position; a view recycled from another ad is
            // rebound.
            instreamController.onBindViewWithModel(convertView, position);
            view = convertView;
        } else {
            // The user adapter only ever sees its own indexes, never positions shifted by ads.
            view = userAdapter.getView(instreamController.normalizePos(position), convertView, parent);
        }
        return view;
    }

    /**
     * Gets the updated position of the item indicated by the actual position (i.g InstreamController value)
     * @param actualPosition The real position if all views were Ads
     * @return the updated position.
     */
    public int getPosition(int actualPosition){
        // Example: with ads at positions 1 and 7, position 10 maps to user index 8.
        return instreamController.normalizePos(actualPosition);
    }

    @Override
    public void onCommonAdapterCountNotifyDataSetChanged() {
        // Exceptions from the notification are swallowed, so a failing observer does not break the
        // ad loading path that triggered it.
        try {
            notifyDataSetChanged();
        } catch (Exception ignore) {
        }
    }

    @Override
    public int getCommonCount() {
        // The "common" methods are in user-adapter coordinates, without ads.
        return userAdapter.getCount();
    }

    @Override
    public long getCommonItemId(int commonPosition) {
        return userAdapter.getItemId(commonPosition);
    }

    @Override
    public int getCommonItemViewType(int commonPosition) {
        return userAdapter.getItemViewType(commonPosition);
    }

    @Override
    public int getAdItemViewType() {
        // Must stay in step with getViewTypeCount(), which adds exactly one type for this value.
        return userAdapter.getViewTypeCount();
    }

    /*//////////////////////////////////
    Methods that redirect to instreamController
    /*/////////////////////////////////


    /**
     * Warning: Enabling sandbox will only display test ads
     * @param enable When true enables sandbox.
     * By default sandbox set to false
     */
    public void setSandbox(boolean enable){
        instreamController.setSandbox(enable);
    }

    /**
     * Set the Frequency of Ads to show in the Grid View
     * @param start The position you want the first ad to appear in the list
     * @param repeat How many items you want to appear between each ad
     */
    public void setFrequency(int start, int repeat){
        instreamController.setFrequency(start, repeat);
    }

    /**
     * Call this method when you want to destroy the lifecycle of current {@link com.belbelix.androidsdk.BelbelixInstream} instance.
     */
    public void clear(){
        instreamController.clear();
    }

    /**
     * Enable or disable logger messages
     * @param enable Set to true to enable Logs
     * @param logLevel Provide the level of Logs you want BelbelixLogger to return
     */
    public void setLogger(Boolean enable, String logLevel) {
        instreamController.setLogger(enable,logLevel);
    }

    /**
     * Has no effect.
     * @param listView ignored
     */
    public void setListView(AbsListView listView){}

    /**
     * Set the Listener to Belbelix BelbelixInstream, to get callbacks about the status of ad requests
     * @param listener A listener with the callbacks
     * @see com.belbelix.androidsdk.BelbelixInstreamListener
     */
    public void setListener(BelbelixInstreamListener listener){
        instreamController.setListener(listener);
    }

    /**
     * Sets all the necessary IDs that will bind creatives with the designated views.
     * @param resourceLayout The layout that will be used for every ad instance.
     * @param containerID The containerID of the view to handle clicks. The container view SHOULD be
     *            one of icon, image, title or parent of one of them.
     * @param titleID The resource ID of the title {@link TextView}.
     * @param iconID The resource ID of the icon {@link ViewGroup}/{@link ImageView}
     * @param actionID The resource ID of the {@link ImageView} which will show the call to
     *            action.
     *            in title and main image.
     * @param adChoicesID The resource ID of the {@link ViewGroup} whose layout will change dynamically,
     *             see {@link AdChoicesView}. Use 0 if not needed.
     */
    public void setLayout(@LayoutRes int resourceLayout,
                          @IdRes int containerID,
                          @IdRes int titleID,
                          @IdRes int iconID,
                          @IdRes int actionID,
                          @IdRes int adChoicesID) {
        // This overload has no details or main image ids; -1 is passed for both.
        instreamController.setLayout(resourceLayout, containerID, titleID, -1, iconID, -1, actionID, adChoicesID);
    }

    /**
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
        instreamController.setLayout(resourceLayout, containerID, titleID, detailsID, iconID, mainImageID, actionID, adChoicesID);
    }

    /**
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
        instreamController.setLayout(resourceLayout, containerID, titleID, detailsID, iconID, mainImageID, actionID, videoViewID, adChoicesID);
    }
}
