/*
 * Minimal reply bean in which only Code is mapped.
 */
package com.erp.android.sop.entity;

/**
 * 服务端操作结果：Code 为 1 表示成功。
 */
public class Result {
	private int Code;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		this.Code = code;
	}
}
