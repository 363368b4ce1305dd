package com.nd.smartcan.appfactory.vm;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the App Factory host's page description (the maker's, not served): the class that
 * serves a page (an activity or a fragment), with the intent and parameters that open it.
 */
public class PageWrapper {
	private final String mClassName;
	private final PageUri mPageUri;
	private final Map<String, String> mParam = new HashMap<>();
	private Intent mIntent;

	public PageWrapper(String className) {
		this(className, null);
	}

	public PageWrapper(String className, PageUri pageUri) {
		mClassName = className;
		mPageUri = pageUri;
	}

	public String getClassName() {
		return mClassName;
	}

	public Intent getIntent() {
		return mIntent;
	}

	public void setIntent(Intent intent) {
		mIntent = intent;
	}

	public void setParam(String key, String value) {
		mParam.put(key, value);
	}
}
