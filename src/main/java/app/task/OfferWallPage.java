/*
 * Offer wall page rendered in a WebView, with a task detail view. It shares static state so the
 * bridge module and later calls see the same offers. onCreate reads the task type, loads
 * offerwall.htm and sets the JSBridge config to the "OfferBridge" protocol with OfferModule.
 * buildOfferJson fills offers for the wall. selectOffer opens an offer directly. showTaskDetail
 * stores the chosen offer and loads taskdetail.htm, and buildTaskJson returns that offer's details
 * and arms pendingReload. The next back press then returns to the wall instead of leaving.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.utils.LocalUtils;
import com.dorvalia.one.R;
import com.dorvalia.one.adboost.model.SelfAdData;
import com.dorvalia.one.adboost.module.OfferModule;
import com.dorvalia.one.base.utils.jsbridge.JSBridge;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferWallPage extends WebPage {
    private Context context;
    private String uniqueId;

    /**
     * The static fields are shared by all instances and persist after the activity finishes.
     * selectedOffer can therefore still point to an offer from an earlier wall.
     */
    public static List<SelfAdData> offers;
    public static SelfAdData selectedOffer;
    /**
     * Set by buildTaskJson, and cleared by onCreate, reloadOffers and the back press that acts on
     * it.
     */
    public static boolean pendingReload;
    /**
     * Read from the launching intent, defaulting to 0, and passed to AdDataLoader.loadOffers on
     * each build.
     */
    public static int taskType = 0;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity,savedInstanceState);

        context = activity;
        if(activity!=null && activity.getIntent()!=null){
            Intent intent = activity.getIntent();
            uniqueId = intent.getStringExtra("unique_id");
            taskType = intent.getIntExtra("ad_task_type", 0);
        }

        try {
            // Starting a new wall clears any detail state left in the static flag by an earlier
            // instance.
            pendingReload = false;
            webView.loadUrl(buildUrl("offerwall.htm"));
            JSBridge.getConfig().clear();
            JSBridge.getConfig()
                    .setProtocol("OfferBridge")
                    .registerModule(OfferModule.class);

            if(activity != null){
                String pkg = activity.getPackageName();
                // The action is the package name plus ".offer.displayed:" and uniqueId, so
                // listeners can match this wall instance.
                Intent intent = new Intent(pkg+".offer.displayed:"+uniqueId);
                activity.sendBroadcast(intent);
            }
        }
        catch (Exception ex) {
            AdLogger.logError(ex);
        }

        // This is a separate try, so a failed load or broadcast does not stop the show event from
        // being logged.
        try {
            AdLogger.log(AdType.adboostType, AdType.offerType, null, "show");
            if(AdFlags.logEnabled)
                AdStatsReporter.trackEvent(AdType.offerType, null, AdStatsReporter.showAction, null, null);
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
            AdLogger.log(AdType.adboostType, AdType.offerType, null, "close");
            if(AdFlags.logEnabled)
                AdStatsReporter.trackEvent(AdType.offerType, null, AdStatsReporter.closeAction, null, null);
        }
        catch (Exception ex) {
            AdLogger.logError(ex);
        }

        // A finishing activity returns here, so the dismissed broadcast and finish() happen once
        // per activity.
        if(context == null || !(context instanceof Activity))
            return;
        Activity activity = (Activity)context;
        if(activity.isFinishing())
            return;
        if(activity!=null) {
            try {
                String pkg = activity.getPackageName();
                Intent intent = new Intent(pkg + ".offer.dismissed:" + uniqueId);

                activity.sendBroadcast(intent);
            }catch(Exception ex){
                AdLogger.logError(ex);
            }
        }

        activity.finish();
    }

    @Override
    public boolean onBackPressed() {
        // After a detail page was built, the first back press reloads the wall and returns false.
        // A second press returns true. Without a detail page, it returns true at once.
        if(pendingReload) {
            pendingReload = false;
            webView.loadUrl(buildUrl("offerwall.htm"));
        }
        else{
            return true;
        }

        return false;
    }

    @Override
    public void onSaveState(Bundle state) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String buildUrl(String name){
        return "file:///"+ AdFlags.channel+ File.separator+name;
    }

    public JSONObject buildOfferJson() {
        // Rebuilding replaces the static offers list, so selectOffer and showTaskDetail indexes
        // refer to the most recent build.
        offers = AdDataLoader.loadOffers(taskType);
        String offerTitle = context.getString(R.string.gameone_offer_tip);
        String openFree = context.getString(R.string.gameone_offer_tip_free);
        String earnCoins = context.getString(R.string.gameone_offer_tip_earn);
        String completeTask = context.getString(R.string.gameone_offer_complete_action);
        String tipTitle = context.getString(R.string.gameone_offer_tip_title);
        String startTask = context.getString(R.string.gameone_offer_start);
        // The "install" and "follow" counts from SettingsProvider are sent to the page as
        // template_install and template_follow.
        int installTmp = SettingsProvider.getInstance().getCount("install");
        int followTmp = SettingsProvider.getInstance().getCount("follow");


        JSONObject data = new JSONObject();
        try{
            // The tip title is sent only when AdFlags.crashReportEnabled is off. The same flag
            // picks between numeric coins and the start label for each offer below.
            if(!AdFlags.crashReportEnabled) {
                data.putOpt("offerTipTitle", tipTitle);
            }
            // offerCoins carries AdFlags.appKey here and in buildTaskJson when the flag is on.
            data.putOpt("offerCoins", AdFlags.appKey);
            data.putOpt("offerTip", offerTitle);
            data.putOpt("offerTipFree", openFree);
            data.putOpt("offerTipEarn", earnCoins);
            data.putOpt("offerTipComplete", completeTask);
            data.putOpt("model", DeviceInfo.getModel());
            data.putOpt("osv", "Android " + DeviceInfo.getOsVersion());
            data.putOpt("lang", Config.language);
            data.putOpt("reg", LocalUtils.getCty());
            data.putOpt("dpi", DeviceInfo.getDpi(AppBootstrap.context));
            data.putOpt("host", Config.appKey);
            data.putOpt("utype", Config.pubId);
            data.putOpt("template_install", installTmp);
            data.putOpt("template_follow", followTmp);

            JSONArray array = new JSONArray();
            for(SelfAdData ad: offers){
                // Each offer is serialized and parsed back so icon and coins can be overwritten.
                JSONObject item = new JSONObject(JsonHelper.toJson(ad));
                try{
                    if(ImageLoader.getInstance().isCached(ad.iconurl)){
                        String cacheName = ad.iconurl.substring(
                                ad.iconurl.lastIndexOf("/") == -1 ? 0 :
                                        ad.iconurl.lastIndexOf("/") + 1);
                        item.putOpt("icon", "file:///" + Config.storagePath + FileNameUtil.toFileName(cacheName));
                    }
                    else if(!TextUtils.isEmpty(ad.iconurl)){
                        item.putOpt("icon", ad.iconurl);
                    }
                    else{
                        item.putOpt("icon", "file:///android_res/drawable/gameone_placeholder.png");
                    }
                    // With the flag on, the page gets the offer's raw coins plus AdFlags.scale.
                    // With it off, coins is replaced by the start-task label.
                    if(AdFlags.crashReportEnabled){
                        item.putOpt("coins", ad.coins);
                        item.putOpt("exchange", AdFlags.scale);
                    }
                    else{
                        item.putOpt("coins", startTask);
                    }
                }catch(JSONException ex){
                    AdLogger.logError(ex);
                }
                array.put(item);
            }
            data.putOpt("list", array);
        }
        catch(JSONException ex){
            AdLogger.logError(ex);
        }
        return data;
    }

    public void selectOffer(int index){
        // An index at or beyond the list size is ignored.
        if(offers!=null && offers.size()>index){
            selectedOffer=offers.get(index);
            selectedOffer.res=selectedOffer.icon;
            // openOffer reads the static selectedOffer just set, so the two calls must stay in
            // this order.
            openOffer();
        }
    }

    public void openOffer(){
        if(selectedOffer!=null){
            // res is set again here because openOffer can also run on an offer chosen by
            // showTaskDetail.
            selectedOffer.res= selectedOffer.icon;
            try {
                // A launch failure is caught, and the click log and stats are then skipped.
                AdClickHandler.gotoAction(context, selectedOffer, AdType.offerType);

                AdLogger.log(AdType.adboostType, AdType.offerType, null, "click==>" + selectedOffer.pkgname);
                if(AdFlags.logEnabled)
                    AdStatsReporter.trackEvent(getPageId(), selectedOffer.res, AdStatsReporter.clickAction, null, selectedOffer.pkgname);
            }
            catch (Exception ex) {
                AdLogger.logError(ex);
            }
        }
    }
    
    public void showTaskDetail(int index){
        if(offers!=null && offers.size()>index){
            selectedOffer = offers.get(index);
            // Only the page changes here. buildTaskJson later reads the stored selectedOffer and
            // arms pendingReload.
            webView.loadUrl(buildUrl("taskdetail.htm"));
        }
    }

    public void reloadOffers(){
        // Clearing the flag stops the next back press from reloading the wall a second time.
        pendingReload=false;
        webView.loadUrl(buildUrl("offerwall.htm"));
    }

    public JSONObject buildTaskJson(){
        JSONObject data = new JSONObject();
        // With no selected offer, an empty object is returned and pendingReload stays unchanged.
        if(selectedOffer!=null){
            try{
                pendingReload=true;
                selectedOffer.res= selectedOffer.icon;

                String earnTitle = context.getString(R.string.gameone_offer_tip_earn);
                String earnFreemessage = context.getString(R.string.gameone_offer_next);

                data.putOpt("showTaskTitle", 0);

                if(AdFlags.crashReportEnabled){
                    // The scaled amount is appended to the label. For coins 5 and scale 2, it
                    // appends " 10". A fractional product is truncated by the cast, so 3 × 1.5 =
                    // 4.5 appends " 4".
                    earnTitle += " "+(int)(selectedOffer.coins*AdFlags.scale);
                    data.putOpt("offerTipEarn", earnTitle);
                    data.putOpt("offerCoins", AdFlags.appKey);
                }
                else{
                    data.putOpt("offerTipEarn", earnFreemessage);
                    data.putOpt("offerCoins", "");
                }
                if(ImageLoader.getInstance().isCached(selectedOffer.iconurl)){
                    String cacheName = selectedOffer.iconurl.substring(
                            selectedOffer.iconurl.lastIndexOf("/") == -1 ? 0 :
                                    selectedOffer.iconurl.lastIndexOf("/") + 1);
                    data.putOpt("icon", "file://" + Config.storagePath + FileNameUtil.toFileName(cacheName));
                }
                else if(!TextUtils.isEmpty(selectedOffer.iconurl)){
                    data.putOpt("icon", selectedOffer.iconurl);
                }
                else{
                    data.putOpt("icon", "file:///android_res/drawable/gameone_placeholder.png");
                }
                // For each text field, the offer-specific value wins when non-empty and the
                // generic ad text is the fallback.
                if(!TextUtils.isEmpty(selectedOffer.offer_ldesc)){
                    data.putOpt("ldesc", selectedOffer.offer_ldesc);
                }
                else{
                    data.putOpt("ldesc", selectedOffer.ldesc);
                }
                if(!TextUtils.isEmpty(selectedOffer.offer_sdesc)){
                    data.putOpt("sdesc", selectedOffer.offer_sdesc);
                }
                else{
                    data.putOpt("sdesc", selectedOffer.sdesc);
                }
                if(!TextUtils.isEmpty(selectedOffer.offer_title)){
                    data.putOpt("title", selectedOffer.offer_title);
                }
                else{
                    data.putOpt("title", selectedOffer.title);
                }

                try {
                    // Each detail build logs a show event for the offer, separate from the wall's
                    // show event in onCreate.
                    AdLogger.log(AdType.adboostType, AdType.offerType, null, "show==>" + selectedOffer.pkgname);
                    if(AdFlags.logEnabled)
                        AdStatsReporter.trackEvent(AdType.offerType, selectedOffer.res, AdStatsReporter.showAction, null, selectedOffer.pkgname);
                }catch(Exception ex){
                    AdLogger.logError(ex);
                }
            }catch(JSONException ex){
                AdLogger.logError(ex);
            }
        }

        return data;
    }

    @Override
    public String getPageId() {
        // Used as the page label in the click events sent by openOffer.
        return AdType.offerType;
    }

}
