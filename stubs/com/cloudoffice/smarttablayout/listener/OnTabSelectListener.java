package com.cloudoffice.smarttablayout.listener;

/**
 * Stand-in for the maker's sliding tab bar listener (not served).
 */
public interface OnTabSelectListener {
	void onTabSelect(int position);

	void onTabReselect(int position);
}
