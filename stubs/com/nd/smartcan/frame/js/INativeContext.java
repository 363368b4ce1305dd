package com.nd.smartcan.frame.js;

import android.app.Activity;

/**
 * Stand-in for the maker's JS SDK call context (not served): what a @JsMethod gets besides the
 * page's JSON argument, the activity that shows the page.
 */
public interface INativeContext {
	Activity getActivity();
}
