package com.google.android.play.core.splitinstall;

import android.content.Context;

/**
 * Stand-in for Play Core's install manager factory (Google Maven only, not served here).
 */
public class SplitInstallManagerFactory {
	public static SplitInstallManager create(Context context) {
		return new SplitInstallManager(context);
	}
}
