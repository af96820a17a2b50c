/*
 * Writes one key-value pair into TaskRunner's shared store when run, so TaskRunner.save persists
 * off the caller's thread.
 */
package app.task;

import java.io.Serializable;

final class SaveTask implements Runnable {
    final String key;
    final Serializable value;

    SaveTask(String key, Serializable value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        TaskRunner.store.put(this.key, this.value);
    }
}
