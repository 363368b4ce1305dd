package com.nd.cloudoffice.common.sdk.tabRefresh;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the cloud-office SDK's tab subject (the maker's, not served), like the SDK's
 * events.EventSubject but one per tab host: the pages of the tabs, each under its page address;
 * notifyObservers tells the page under that address that its tab was selected.
 */
public class TabSubject {
	private final Map<String, TabObserver> mObservers = new ConcurrentHashMap<>();

	public void registerObserver(String tag, TabObserver observer) {
		if (!TextUtils.isEmpty(tag) && observer != null) {
			mObservers.put(tag, observer);
		}
	}

	public void notifyObservers(String tag) {
		TabObserver observer = tag == null ? null : mObservers.get(tag);
		if (observer != null) {
			observer.onSelectedChange();
		}
	}

	public void clear() {
		mObservers.clear();
	}
}
