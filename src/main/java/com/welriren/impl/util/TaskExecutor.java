/*
 * Runs submitted Runnables on one static cached thread pool, which reuses idle threads and creates
 * new ones as needed.
 */
package com.welriren.impl.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runnable执行器，在共享的缓存线程池中运行任务
 */
public final class TaskExecutor {
    private static ExecutorService uniqueExecutor = Executors.newCachedThreadPool();

    public static void runTask(Runnable runnable) {
        uniqueExecutor.execute(runnable);
    }
}
