/*
 * Mutable reply bean with a getter and setter for every field, so it can be parsed from a reply or
 * built locally. mobile is meaningful only together with a result of 1.
 */
package com.erp.android.entity;

/**
 * 获取人员手机号的结果：result 为 1 表示成功。
 */
public class EnGetMobile {
	private int result;
	private String mobile;
	private String msg;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
