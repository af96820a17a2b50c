/*
 * Detects the Home key by listening for the system close-dialogs broadcast and reporting those
 * whose "reason" extra is "homekey". At most one listener is held, and it can be replaced or
 * cleared at any time. The owner builds the watcher with a context, sets a listener, then calls
 * register. Before the watcher is dropped, unregister must be called to remove the receiver from
 * that same context.
 */
package app.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class HomeKeyWatcher {
    private Context context;
    private IntentFilter filter;
    private HomeKeyReceiver receiver;
    private HomeKeyListener listener;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        this.receiver = new HomeKeyReceiver();
        // The filter matches only the close-system-dialogs action, which is checked again in
        // onReceive.
        this.filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }

    public void register() {
        if (this.receiver != null) {
            this.context.registerReceiver(this.receiver, this.filter);
        }
    }

    public void unregister() {
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
        }
    }

    public void setListener(HomeKeyListener homeKeyListener) {
        // The receiver reads this field on each broadcast, so setting null silences callbacks even
        // while the receiver is still registered.
        listener = homeKeyListener;
    }

    public interface HomeKeyListener {
        void onHomePressed();
    }

    class HomeKeyReceiver extends BroadcastReceiver {
        final String reasonKey;
        final String homeKeyValue;

        HomeKeyReceiver() {
            this.reasonKey = "reason";
            this.homeKeyValue = "homekey";
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra(this.reasonKey);
                // The reason is checked for null first, because other causes for closing system
                // dialogs may carry a different reason or none. Only the "homekey" reason reaches
                // the listener.
                if (reason != null && HomeKeyWatcher.this.listener != null && reason.equals(this.homeKeyValue)) {
                    HomeKeyWatcher.this.listener.onHomePressed();
                }
            }
        }
    }
}
