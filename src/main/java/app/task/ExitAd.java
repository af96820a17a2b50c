/*
 * Exit ad: load registers an ExitReceiver built with a random per-instance id and reports loaded
 * at once. show then opens AdActivity as an interstitial for the exit page, passing that same id
 * as unique_id. load must run before show, because show starts the activity from the context that
 * load stored.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvalia.one.adboost.AdActivity;
import com.dorvalia.one.adboost.SelfAgent;
import com.dorvalia.one.adboost.receiver.ExitReceiver;

import java.util.UUID;

public class ExitAd implements AdObject {

    protected Context context;
    private AdCallbackBase listener;
    protected String uniqueId = UUID.randomUUID().toString();
    protected ExitReceiver receiver;


    public void setListener(AdCallbackBase listener) {
        this.listener = listener;
    }
    @Override
    public void load(Context context) {
        this.context = context;
        // The receiver is built once and re-registered on later loads, so it keeps the listener
        // that was set at the first load.
        if(receiver==null) {
            receiver = new ExitReceiver(context, uniqueId, this, listener);
        }
        receiver.register();

        if (listener != null) {
            listener.onAdLoaded(this);
        }

    }

    public void show() {
        // ready only travels as the show_ad extra; the activity opens even when no exit data
        // exists or SelfAgent reports a delay.
        final boolean ready = AdDataLoader.hasAdData(AdType.interstitialType, "exit") && !SelfAgent.isDelay();
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("view_type", AdActivity.ViewType.INTERSTITAL);
        intent.putExtra("page", "exit");
        intent.putExtra("show_ad", ready);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
