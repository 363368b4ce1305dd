/*
 * Immutable name and code pair for one tab. Both values are set only in the constructor and never
 * change.
 */
package com.erp.android.entity;

/**
 * 事务页的一个标签：名称和 code。
 */
public class TabInfo {
	private final String tabName;
	private final String tabCode;

	public TabInfo(String tabName, String tabCode) {
		this.tabName = tabName;
		this.tabCode = tabCode;
	}

	public String getTabName() {
		return tabName;
	}

	public String getTabCode() {
		return tabCode;
	}
}
