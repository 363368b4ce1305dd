package com.nd.cloud.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the cloud office base library's toast helper (the maker's, not served): shows a
 * toast from any thread. A null context shows nothing.
 */
public class GlobalToast {
	public static void showToast(final Context context, final String message, final int duration) {
		if (context == null) {
			return;
		}
		ThreadUtil.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context.getApplicationContext(), message, duration).show();
			}
		});
	}

	public static void showToast(Context context, int resId, int duration) {
		if (context != null) {
			showToast(context, context.getString(resId), duration);
		}
	}
}
