/*
 * Read-only event payload. Its fields have no setters, so it is built reflectively.
 */
package com.erp.android.entity;

/**
 * 事务数量变化的事件：标签 code 和数量（-1 表示重新获取）。
 */
public class EventBean {
	private String code;
	private int result;

	public String getCode() {
		return code;
	}

	public int getResult() {
		return result;
	}
}
