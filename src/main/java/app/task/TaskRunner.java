/*
 * Runs work on a three-thread pool and persists values through a SharedPrefs store. Call init
 * first: until then submit and save return -1 and load returns null.
 */
package app.task;

import android.content.Context;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {
    static SharedPrefs store;
    private static ExecutorService executor;

    public static void init(Context context) {
        // Both are created together, so once init has succeeded, later calls do nothing.
        if (store == null || executor == null) {
            store = SharedPrefs.getInstance(context.getApplicationContext());
            executor = Executors.newFixedThreadPool(3);
        }
    }

    public static int submit(Runnable runnable) {
        if (executor == null) {
            return -1;
        }
        executor.execute(runnable);
        return 0;
    }

    public static int save(String key, Serializable value) {
        return submit(new SaveTask(key, value));
    }

    public static Object load(String key) {
        return store == null ? null : store.get(key);
    }
}
