/*
 * Full-screen "more apps" wall rendered in a WebView. onCreate loads the bundled morewall.htm,
 * sets the shared JSBridge config to the "MoreBridge" protocol with MoreModule, and broadcasts a
 * displayed event keyed by uniqueId. buildMoreJson reloads the static ads list and returns titles
 * plus one entry per ad. clickAd acts on an index into that same list, so the indexes are only
 * valid after buildMoreJson has run. onClose logs, broadcasts a dismissed event and finishes the
 * activity once.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorvalia.one.R;
import com.dorvalia.one.adboost.model.SelfAdData;
import com.dorvalia.one.adboost.module.MoreModule;
import com.dorvalia.one.base.utils.jsbridge.JSBridge;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreWallPage extends WebPage {
    private Context context;
    private String uniqueId;
    /**
     * The list is static, so it is shared by every instance and outlives the activity. Each
     * buildMoreJson call replaces it, which changes what clickAd's indexes point to.
     */
    public static List<SelfAdData> ads;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The base onCreate creates webView and sets it as the content view; the lines below
        // depend on it.
        super.onCreate(activity,savedInstanceState);

        context = activity;
        if(activity!=null && activity.getIntent()!=null){
            // uniqueId suffixes both broadcast actions. It stays null when the extra is missing,
            // which gives an action ending in ":null".
            uniqueId = activity.getIntent().getStringExtra("unique_id");
        }
        try {
            // loadUrl returns before the page loads. The bridge config set next is therefore in
            // place before PageLoadClient injects the bridge script.
            webView.loadUrl(buildUrl("morewall.htm"));
            // The bridge config is global. OfferWallPage runs the same clear-then-register
            // sequence with its own protocol, so the page created last decides the config.
            JSBridge.getConfig().clear();
            JSBridge.getConfig()
                    .setProtocol("MoreBridge")
                    .registerModule(MoreModule.class);

            if(activity != null){
                String pkg = activity.getPackageName();
                Intent intent = new Intent(pkg+".more.displayed:"+uniqueId);
                activity.sendBroadcast(intent);
            }

        }
        catch (Exception ex) {
            AdLogger.logError(ex);
        }

        // This is a separate try, so a failed broadcast above does not stop the show event from
        // being logged.
        try {
            AdLogger.log(AdType.adboostType, AdType.moreType, null, "show");
            if(AdFlags.logEnabled)
                AdStatsReporter.trackEvent(AdType.moreType, null, AdStatsReporter.showAction, null, null);
        }catch(Exception ex){
            AdLogger.logError(ex);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onClose() {
        try {
            AdLogger.log(AdType.adboostType, AdType.moreType, null, "close");
            if(AdFlags.logEnabled)
                AdStatsReporter.trackEvent(AdType.moreType, null, AdStatsReporter.closeAction, null, null);
        }
        catch (Exception ex) {
            AdLogger.logError(ex);
        }

        // A finishing activity returns here, so the dismissed broadcast and finish() happen at
        // most once, although the close log runs on every call.
        if(context == null || !(context instanceof Activity))
            return;
        Activity activity = (Activity)context;
        if(activity.isFinishing())
            return;

        if(activity!=null) {
            try {
                String pkg = activity.getPackageName();
                Intent intent = new Intent(pkg + ".more.dismissed:" + uniqueId);

                activity.sendBroadcast(intent);
            }catch(Exception ex){
                AdLogger.logError(ex);
            }
        }

        activity.finish();
    }

    @Override
    public boolean onBackPressed() {
        // Same value as WebPage's default. Unlike OfferWallPage, this page never reloads on back.
        return true;
    }

    @Override
    public void onSaveState(Bundle state) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private String buildUrl(String name){
        return "file:///"+ AdFlags.channel+ File.separator+name;
    }

    public JSONObject buildMoreJson() {
        ads = AdDataLoader.loadAds(AdType.moreType, null);
        String moreTitle = context.getString(R.string.gameone_more_classic_apps);
        // nextInt(2) gives 0 or 1, so each build picks one of the two button labels with equal
        // odds.
        String installTxt =  new Random().nextInt(2)==0?
                context.getString(R.string.gameone_play_now):
                context.getString(R.string.gameone_start_now);
        String openFree = context.getString(R.string.gameone_offer_tip_free);

        JSONObject data = new JSONObject();
        // a configured title overrides the default one
        AdConfig config = SettingsProvider.getInstance().getConfig("more");
        // The "more" config's title is used only when it is non-empty; otherwise the string
        // resource stays.
        if(config != null && !TextUtils.isEmpty(config.title)) moreTitle = config.title;

        try{
            data.putOpt("moreTitle", moreTitle);
            data.putOpt("installTitle", installTxt);
            data.putOpt("moreTipFree", openFree);
            JSONArray array = new JSONArray();
            for(SelfAdData ad: ads){
                // Each ad is serialized with JsonHelper and parsed back, so its "icon" field can
                // be overwritten below.
                JSONObject JSONObject = new JSONObject(JsonHelper.toJson(ad));
                try{
                    if(ImageLoader.getInstance().isCached(ad.iconurl)){
                        String cacheName = ad.iconurl.substring(
                                ad.iconurl.lastIndexOf("/") == -1 ? 0 :
                                        ad.iconurl.lastIndexOf("/") + 1);
                        // Icon precedence is the locally cached file, then the remote URL, then
                        // the bundled placeholder.
                        JSONObject.putOpt("icon", "file://" + Config.storagePath + FileNameUtil.toFileName(cacheName));
                    }
                    else if(!TextUtils.isEmpty(ad.iconurl)){
                        JSONObject.putOpt("icon", ad.iconurl);
                    }
                    else{
                        JSONObject.putOpt("icon", "file:///android_res/drawable/gameone_placeholder.png");
                    }
                }catch(JSONException ex){
                    AdLogger.logError(ex);
                }
                array.put(JSONObject);
            }
            data.putOpt("list", array);
        }
        catch(JSONException ex){
            AdLogger.logError(ex);
        }

        return data;
    }

    public void clickAd(int index){
        // An index at or beyond the list size is ignored, as is a call made before the list was
        // loaded.
        if(ads!=null && ads.size()>index){
            SelfAdData data = ads.get(index);
            // res is set to the icon because res is what the click event reports as the resource.
            data.res=data.icon;
            // gotoAction runs outside the try, so its exceptions reach the caller; only the
            // logging is guarded.
            AdClickHandler.gotoAction(context, data, AdType.moreType);
            try{
                AdLogger.log(AdType.adboostType,AdType.moreType,null,"click==>" + data.pkgname);
                if(AdFlags.logEnabled)
                    AdStatsReporter.trackEvent(getPageId(), data.res, AdStatsReporter.clickAction, null, data.pkgname);
            }
            catch (Exception ex) {
                AdLogger.logError(ex);
            }
        }
    }

    @Override
    public String getPageId() {
        return AdType.moreType.toString();
    }

}
