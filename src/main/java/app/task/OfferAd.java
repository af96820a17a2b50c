/*
 * Offer ad: load fails with NETWORK_ERROR when offline or NO_FILL when hasOffer(0) is false, and
 * otherwise registers an OfferAdReceiver under a random per-instance id and reports loaded.
 * showOffers and showOfferDetail both open AdActivity with that id and a task type; they differ
 * only in the OFFER or OFFER_DETAIL view type. destroy unregisters the receiver, so a later load
 * builds a new one.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvalia.one.adboost.AdActivity;
import com.dorvalia.one.adboost.AdError;
import com.dorvalia.one.adboost.model.SelfAdData;
import com.dorvalia.one.adboost.receiver.OfferAdReceiver;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class OfferAd implements AdObject {

    private Context context;
    private AdEventTarget listener;
    private String uniqueId = UUID.randomUUID().toString();
    private OfferAdReceiver receiver = null;


    public void setListener(AdEventTarget listener) {
        this.listener = listener;
    }
    @Override
    public void load(Context context) {
        this.context = context;
        if (!Config.networkAvailable) {
            if (listener != null) {
                listener.onAdFailed(this, AdError.NETWORK_ERROR);
            }
            return;
        }
        // load probes only task type 0, while the show methods may later pass other types.
        if (!hasOffer(0)) {
            if (listener != null) {
                listener.onAdFailed(this, AdError.NO_FILL);
            }
            return;
        }
        if(receiver==null) {
            receiver = new OfferAdReceiver(context, uniqueId, this, listener);
        }
        receiver.register();

        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /**
     * taskType is forwarded as ad_task_type without calling hasOffer for that type.
     */
    public void showOffers(int taskType) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("view_type", AdActivity.ViewType.OFFER);
        intent.putExtra("ad_task_type", taskType);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    public void showOfferDetail(int taskType) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("view_type", AdActivity.ViewType.OFFER_DETAIL);
        intent.putExtra("ad_task_type", taskType);
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Offers exist for a task type when offer data is stored, the AdFlags.channel file exists and
     * getOffers returns a non-empty list. A null list, an empty list or any exception yields
     * false.
     */
    public static boolean hasOffer(int taskType) {
        try {
            if(AdDataLoader.hasAdData(AdType.offerType, null) && new File(AdFlags.channel).exists()) {
                List<SelfAdData> list = AdDataLoader.getOffers(taskType);
                return list != null && list.size() > 0;
            }
        } catch (Exception e) {
            AdLogger.logError("hasOffer error", e);
        }
        return false;
    }

    public void destroy() {
        // Unregistering only when a receiver exists makes repeated destroy calls harmless.
        if(receiver!=null) {
            receiver.unregister();
            receiver = null;
        }
    }
}
