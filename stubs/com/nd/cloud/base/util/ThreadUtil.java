package com.nd.cloud.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the cloud office base library's thread helper (the maker's, not served): runs work
 * on a background pool or on the main thread.
 */
public class ThreadUtil {
	private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

	public static void runBackground(Runnable runnable) {
		BACKGROUND.execute(runnable);
	}

	public static void runOnMainThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}
}
