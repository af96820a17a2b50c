/*
 * More-ads entry: load fails with NETWORK_ERROR when offline or NO_FILL when hasAd is false, and
 * otherwise registers a MoreAdReceiver under a random per-instance id and reports loaded. show
 * opens AdActivity in its MORE view with that id, and destroy unregisters the receiver so a later
 * load builds a new one.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvalia.one.adboost.AdActivity;
import com.dorvalia.one.adboost.AdError;
import com.dorvalia.one.adboost.receiver.MoreAdReceiver;

import java.io.File;
import java.util.UUID;

public class MoreAd2 implements AdObject {

    private Context context;
    private AdEventTarget listener;
    private String uniqueId = UUID.randomUUID().toString();
    private MoreAdReceiver receiver = null;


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
        // hasAd is checked before the receiver exists, so a load that ends in NO_FILL registers
        // nothing.
        if (!hasAd()) {
            if (listener != null) {
                listener.onAdFailed(this, AdError.NO_FILL);
            }
            return;
        }
        // The receiver is built once and re-registered on repeat loads, keeping the listener set
        // when it was built.
        if(receiver==null) {
            receiver = new MoreAdReceiver(context, uniqueId, this, listener);
        }
        receiver.register();

        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public void show() {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("view_type", AdActivity.ViewType.MORE);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void destroy() {
        if(receiver!=null) {
            receiver.unregister();
            receiver = null;
        }
    }

    /**
     * hasAd needs both stored more-type data and an existing file at the path in AdFlags.channel.
     * Any exception, such as a null path reaching new File, is logged and read as false.
     */
    public static boolean hasAd() {
        try {
            return AdDataLoader.hasAdData(AdType.moreType, null) &&
                    new File(AdFlags.channel).exists();
        } catch (Exception e) {
            AdLogger.logError("hasMore error", e);
        }
        return false;
    }
}
