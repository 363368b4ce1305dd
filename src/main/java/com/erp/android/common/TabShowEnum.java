/*
 * Holds the default set of workbench tabs for the ERP variant as one comma-separated string.
 */
package com.erp.android.common;

/**
 * 工作台默认显示的标签（逗号分隔的 TabEnum 值）。
 */
public enum TabShowEnum {
	ERP("schedule,esop,task,affairs");

	private final String value;

	TabShowEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
