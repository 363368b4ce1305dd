package com.nd.smartcan.frame.js;

import android.app.Activity;

/**
 * Stand-in for the maker's JS SDK call context (not served): what a @JsMethod gets besides the
 * page's JSON argument, the activity that shows the page.
 */
public interface INativeContext {
	Activity getActivity();

	/** Answers an async call to the page; a context with no page to answer drops it. */
	default void success(String result) {
	}
}
