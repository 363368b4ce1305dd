/*
 * Immutable red-dot state: both fields are final and set only in the constructor, so a change of
 * state needs a new instance.
 */
package com.erp.android.entity;

/**
 * 标签的小红点：标签 code 和是否显示。
 */
public class RedBean {
	private final String code;
	private final boolean result;

	public RedBean(String code, boolean result) {
		this.code = code;
		this.result = result;
	}

	public String getCode() {
		return code;
	}

	public boolean isResult() {
		return result;
	}
}
