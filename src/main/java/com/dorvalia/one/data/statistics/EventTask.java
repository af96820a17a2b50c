/*
 * Runs analytics work off the caller's thread on a shared pool of three threads. trackLogEvent
 * queues one token with optional params into EventCache.addEvent. trackAllEvents queues
 * EventCache's reportAll. Both go through submitTask, which is also open to other callers, so no
 * caller waits on the cache or on its uploads.
 */
package com.dorvalia.one.data.statistics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.task.AdLogger;
import app.task.EventCache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class EventTask {

	public static final String TOKEN_APPSTART = "app_launch";
	public static final String TOKEN_SELF = "adb_info";
	public static final String TOKEN_AD = "ad_info";
	public static final String TOKEN_TASK = "task_info";
	public static final String TOKEN_GOOGLE = "google_source";
	public static final String TOKEN_ACTIVE_TIME = "active_time";

	private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(3);

	public static void trackAllEvents() {
		submitTask(new Runnable() {
			@Override
			public void run() {
				EventCache.getInstance().reportAll();
			}
		});
	}

	public static void trackLogEvent(@NonNull String token) {
		trackLogEvent(token, null);
	}

	public static void trackLogEvent(@NonNull final String token, @Nullable final ConcurrentHashMap<String, String> params) {
		// An empty token is dropped before anything is queued; it is only reported in debug
		// logging.
		if (TextUtils.isEmpty(token)) {
			if (AdLogger.isDebug()) {
				AdLogger.d("Statistics trackLogEvent => fail, token is null");
			}
			return;
		}

		submitTask(new Runnable() {
			@Override
			public void run() {
				// The token and params are captured by the runnable, so a params map the caller
				// changes before the task runs is read in its changed state.
				EventCache.getInstance().addEvent(token, params, false);
			}
		});
	}

	public static void submitTask(Runnable runnable) {
		// The pool is rebuilt if the field is ever null. A submission that throws is only logged,
		// and that task is lost.
		if (executor == null) {
			executor = Executors.newScheduledThreadPool(3);
		}

		try {
			executor.submit(runnable);
		} catch (Exception e) {
			AdLogger.error(e);
		}
	}

}
