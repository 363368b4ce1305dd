package com.nd.smartcan.appfactory.appfactoryContextWrapper;

import android.content.Context;

/**
 * Stand-in for the App Factory host's context wrapper (the maker's, not served): the context an
 * event is delivered in.
 */
public class SmcContext {
	private final Context mContext;

	public SmcContext(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}
}
