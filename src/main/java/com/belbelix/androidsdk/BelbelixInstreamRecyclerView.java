package com.belbelix.androidsdk;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belbelix.androidsdk.logging.BelbelixLogger;

/**
 * <p>
 * BelbelixInstreamRecyclerView is a RecyclerView.Adapter that should be used by applications that want to create a list
 * with ads embedded.
 * </p>
 *
 * <p>
 * They should extend a RecyclerView.Adapter described by user(publisher). After the extension they should
 * wraps this new extended adapter with {@link BelbelixInstreamRecyclerView} in order to inherit all the ads stuff.
 * </p>
 *
 * With BelbelixInstreamRecyclerView integrated into your app, you can insert native ads very easily into your
 * listing. In order to accomplish this, you need to wrap your adapter with an instance of
 * {@link BelbelixInstreamRecyclerView}, as shown below.
 *
 * <p><b>Example:</b></p>
 *
 * <pre>
 * {@code
 *
 * BelbelixInstreamRecyclerView mAdapter = new BelbelixInstreamRecyclerView(new YourAdapter(), this, YOUR_API_KEY, PLACEMENT_KEY);
 *
 * public class YourAdapter extends RecyclerView.Adapter {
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
public class BelbelixInstreamRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommonAdapter{

    /**
     * Handler used to post data set change notifications.
     */
    private static final Handler _handler = new Handler();

    /**
     * The instance of the instreamController
     * @see BelbelixInstreamController
     */
    BelbelixInstreamController instreamController = null;

    /**
     * The RecyclerView.Adapter implemented by publisher/developer
     */
    RecyclerView.Adapter userAdapter;

    /**
     * @param userAdapter The RecyclerView.Adapter implemented by developer/publisher.
     * @param activity The activity in which the RecyclerView with ads lives.
     * Note: Always use the activity in which the RecyclerView with ads lives
     * @param apiKey The API key. Come to us to acquire one.
     * @param placementKey The placement key of the particular RecyclerView.
     */
    public BelbelixInstreamRecyclerView(RecyclerView.Adapter userAdapter, Activity activity, String apiKey, String placementKey) {
        // Set before the controller is built, because its constructor can already call back into
        // this adapter.
        this.userAdapter = userAdapter;
        try{
            // If construction throws, the error is logged and rethrown, so instreamController is
            // never left null for the delegating methods below, which dereference it.
            instreamController = new BelbelixInstreamController(activity, apiKey, placementKey, this);
        }catch(Exception e){
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Failed to initialize BelbelixInstreamRecyclerView", e);
            throw new IllegalStateException("Failed to initialize BelbelixInstreamRecyclerView", e);
        }

        // Range notifications from the user adapter (changes, inserts, removals, moves) are
        // forwarded as a full data set change, since ad positions shift with the user items.
        userAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // The ads are trimmed to the new user count before this wrapper notifies the
                // RecyclerView.
                instreamController.notifyUserDataSetChanged();
                BelbelixInstreamRecyclerView.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The ad type is Integer.MAX_VALUE, so any other value goes to the user adapter; a user
        // type equal to it would be taken for an ad.
        if(instreamController.adItemViewType()==viewType){
            View view = instreamController.instreamView.onCreateView(parent);
            holder = new AdViewHolder(view);
        }else{
            holder = userAdapter.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which matches the type chosen in onCreateViewHolder.
        if(holder instanceof AdViewHolder){
            instreamController.onBindViewWithModel(holder.itemView, position);
        }else{
            // The user adapter receives its own index, with ads before the position subtracted.
            userAdapter.onBindViewHolder(holder, instreamController.normalizePos(position));
        }
    }

    /**
     * @return number of items in the recyclerView List (Ads Items included).
     */
    @Override
    public int getItemCount() {
        // User items plus ads already placed.
        return instreamController.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Not a pure query: this can place a pooled ad and grow getItemCount().
        return instreamController.getItemViewType(position);
    }

    /**
     * Gets the updated position of the item indicated by the actual position (i.g InstreamController value)
     * @param actualPosition The real position if all views were Ads
     * @return the updated position.
     */
    public int getPosition(int actualPosition){
        return instreamController.normalizePos(actualPosition);
    }

    @Override
    public void onCommonAdapterCountNotifyDataSetChanged() {
        // Posted rather than called directly. The request usually comes from getItemViewType while
        // the RecyclerView is laying out, where notifying synchronously makes RecyclerView throw.
        // The handler belongs to the looper of the thread that first loaded this class.
        _handler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    // Exceptions are swallowed so a failed refresh does not surface in the posted
                    // message.
                    notifyDataSetChanged();
                }catch(Exception ignore){
                }
            }
        });
    }

    /**
     * Does NOT count the ads placed by the controller.
     * @return number of items in the userAdapter
     */
    @Override
    public int getCommonCount() {
        return userAdapter.getItemCount();
    }

    @Override
    public long getCommonItemId(int commonPosition) {
        return userAdapter.getItemId(commonPosition);
    }

    /**
     * @param commonPosition the position in the userAdapter.
     * @return the view type of the userAdapter item at that position.
     */
    @Override
    public int getCommonItemViewType(int commonPosition) {
        return userAdapter.getItemViewType(commonPosition);
    }

    /**
     * The view type used for ad items.
     */
    @Override
    public int getAdItemViewType() {
        // Fixed at the largest int so it stays outside the usual range of user view types.
        return Integer.MAX_VALUE;
    }

    /*//////////////////////////////////
    Methods that redirect to instreamController
    /*/////////////////////////////////

    /**
     * Warning: Enabling sandbox will only display test ads.
     * @param enable When true enables sandbox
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
     * Call this method when you want to destroy the lifecycle of current {@link BelbelixInstreamRecyclerView} instance.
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
        instreamController.setLogger(enable, logLevel);
    }

    /**
     * Set the Listener to Belbelix BelbelixInstream, to get callbacks about the status of ad requests
     * @param listener A listener with the callbacks
     * @see BelbelixInstreamListener
     */
    public void setListener(BelbelixInstreamListener listener){
        instreamController.setListener(listener);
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

    /**
     * Marker type: onBindViewHolder recognises ad rows by this class.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
