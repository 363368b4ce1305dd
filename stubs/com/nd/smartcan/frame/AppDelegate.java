package com.nd.smartcan.frame;

import android.app.Application;

/**
 * Stand-in for the maker's app framework setup (not served). The framework's services that it
 * sets up elsewhere (REST client, logger) are stand-ins that need no setup, so it only keeps the
 * application.
 */
public class AppDelegate {
	private final Application mApplication;

	public AppDelegate(Application application) {
		mApplication = application;
	}
}
