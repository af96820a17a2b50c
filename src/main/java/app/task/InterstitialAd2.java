/*
 * Interstitial ad: load checks the network, registers an InterstitialReceiver built with a random
 * per-instance id and reports loaded. showPage opens AdActivity as an interstitial for a named
 * page under that id, and destroy unregisters the receiver. load must come before showPage, which
 * uses the context that load saved.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvalia.one.adboost.AdActivity;
import com.dorvalia.one.adboost.AdError;
import com.dorvalia.one.adboost.receiver.InterstitialReceiver;

import java.util.UUID;

public class InterstitialAd2 implements AdObject {

    protected Context context;
    private AdEventTarget listener;
    protected String uniqueId = UUID.randomUUID().toString();
    protected InterstitialReceiver receiver;


    public void setListener(AdEventTarget listener) {
        this.listener = listener;
    }

    @Override
    public void load(Context context) {
        this.context = context;

        // When offline, load fails with NETWORK_ERROR before any receiver is built or registered.
        if (!Config.networkAvailable) {
            if (listener != null) {
                listener.onAdFailed(this, AdError.NETWORK_ERROR);
            }
            return;
        }

        // The receiver is built once and re-registered on each load until destroy clears it; the
        // next load after destroy builds a fresh one.
        if(receiver==null) {
            receiver = new InterstitialReceiver(context, uniqueId, this, listener);
        }
        receiver.register();

        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /**
     * showPage checks no ad data itself, so callers can ask hasAd for the page first.
     */
    public void showPage(String page) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("view_type", AdActivity.ViewType.INTERSTITAL);
        intent.putExtra("page", page);
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Static, so callers can check a page's data without an instance or a load.
     */
    public static boolean hasAd(String page) {
        return AdDataLoader.hasAdData(AdType.interstitialType, page);
    }

    public void destroy() {
        // A second destroy call does nothing, because the null check skips the unregister.
        if(receiver!=null) {
            receiver.unregister();
            receiver = null;
        }
    }
}
