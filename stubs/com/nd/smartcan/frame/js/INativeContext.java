package com.nd.smartcan.frame.js;

import android.app.Activity;

/**
 * Stand-in for the maker's JS-bridge native context (not served): what the web container hands
 * to a bridge method, the activity that shows the page.
 */
public interface INativeContext {
	Activity getActivity();
}
