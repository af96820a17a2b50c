/*
 * Runnable that shows a long toast on the application context made of the message, a fixed
 * version-error text and the hint. Android toasts need a Looper thread, so it must run on the main
 * thread or another Looper thread.
 */
package app.task;

import android.widget.Toast;

final class VersionErrorToast implements Runnable {
    final String message;
    final String hint;

    VersionErrorToast(String message, String hint) {
        this.message = message;
        this.hint = hint;
    }

    @Override
    public void run() {
        Toast.makeText(AppBootstrap.context.getApplicationContext(),
                message + " Ad SDK Version Error! You should use!" + hint,
                Toast.LENGTH_LONG).show();
    }
}
