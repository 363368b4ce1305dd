package com.nd.smartcan.frame.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Stand-in for the maker's frame context helper (not served): the application's context.
 */
public class AppContextUtils {
	public static Context getContext() {
		return AppFactory.instance().getApplicationContext();
	}
}
