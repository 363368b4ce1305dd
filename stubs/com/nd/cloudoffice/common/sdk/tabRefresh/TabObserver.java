package com.nd.cloudoffice.common.sdk.tabRefresh;

/**
 * Stand-in for the cloud-office SDK's tab observer (the maker's, not served): a page in a tab
 * that is told when its tab is selected.
 */
public interface TabObserver {
	void onSelectedChange();
}
