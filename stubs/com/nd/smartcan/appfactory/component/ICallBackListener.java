package com.nd.smartcan.appfactory.component;

import android.app.Activity;

/**
 * Stand-in for the App Factory host's page-result callback (the maker's, not served): the page
 * opened by goPageForResult starts from this activity with this request code.
 */
public interface ICallBackListener {
	Activity getActivityContext();

	int getRequestCode();
}
