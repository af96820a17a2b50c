package com.belbelix.androidsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Belbelix SDK's click counters, per ad id.
 */
public class ClickManager {
    private final Counter handleClickCount = new Counter();
    private final Counter loadClickCount = new Counter();

    public Counter getHandleClickCount() {
        return handleClickCount;
    }

    public Counter getLoadClickCount() {
        return loadClickCount;
    }

    public static class Counter {
        private final Map<String, Integer> counts = new HashMap<>();

        public synchronized int inc(String id) {
            Integer n = counts.get(id);
            n = n == null ? 1 : n + 1;
            counts.put(id, n);
            return n;
        }

        public synchronized void reset(String id) {
            counts.remove(id);
        }
    }
}
