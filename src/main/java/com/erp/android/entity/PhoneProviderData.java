/*
 * Write-only result holder. It has setters only, so its fields are read reflectively, for example
 * when it is serialized.
 */
package com.erp.android.entity;

/**
 * 手机号提供者的结果：手机号和错误信息。
 */
public class PhoneProviderData {
	private String phoneNum;
	private String errorMsg;

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
