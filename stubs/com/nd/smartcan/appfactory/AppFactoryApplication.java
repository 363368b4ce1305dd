package com.nd.smartcan.appfactory;

import android.app.Application;

/**
 * Part of the App Factory host stand-in: the application that the manifest names. It starts the
 * host, which creates and initialises the configured components.
 */
public class AppFactoryApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AppFactory.instance().start(this);
	}
}
