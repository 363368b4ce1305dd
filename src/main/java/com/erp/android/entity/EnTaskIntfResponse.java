/*
 * Reply bean whose accessors have lowercase names as written. status is held as a String, so
 * success is the text "200" and not a number.
 */
package com.erp.android.entity;

/**
 * 快速处理工单的结果：status 为 "200" 表示成功，否则 msg 是原因。
 */
public class EnTaskIntfResponse {
	private String status;
	private String msg;

	public String getstatus() {
		return status;
	}

	public void setstatus(String status) {
		this.status = status;
	}

	public String getmsg() {
		return msg;
	}

	public void setmsg(String msg) {
		this.msg = msg;
	}
}
