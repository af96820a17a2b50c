/*
 * Receives LogSender's result for one token's batch and feeds it back into EventCache: both
 * outcomes clear the owner's reporting flag and save. Success removes the sent maps from the
 * token's list; failure puts them back at its front, ahead of events added meanwhile.
 */
package app.task;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class EventCacheCallback extends LogSender.SendCallback {
    final EventCache owner;
    final CopyOnWriteArrayList list;
    EventCacheCallback(EventCache owner, CopyOnWriteArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onSuccess(CopyOnWriteArrayList<ConcurrentHashMap<String, String>> successful) {
        owner.reporting = false;
        list.removeAll(successful);
        owner.saveCache();
    }

    @Override
    public void onFailure(CopyOnWriteArrayList<ConcurrentHashMap<String, String>> unsent) {
        owner.reporting = false;
        list.addAll(0,unsent);
        owner.saveCache();
    }
}
