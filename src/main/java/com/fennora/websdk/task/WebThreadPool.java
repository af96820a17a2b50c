package com.fennora.websdk.task;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The web SDK's worker thread, which takes its tasks in order.
 */
public class WebThreadPool {
    private static final Executor executor = Executors.newSingleThreadExecutor();

    public static Executor getExecutor() {
        return executor;
    }
}
