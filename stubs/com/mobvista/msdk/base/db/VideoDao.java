package com.mobvista.msdk.base.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Mobvista SDK table, kept in memory: the videos deleted.
 */
public final class VideoDao {
    private static final VideoDao instance = new VideoDao();
    public final List<Object> records = new ArrayList<>();

    public static VideoDao getInstance(CommonSDKDBHelper helper) {
        return instance;
    }

    public synchronized void delVideo(String videoUrl) {
        records.add(videoUrl);
    }
}
