package com.nd.smartcan.core.restful;

/**
 * Stand-in for the maker's REST client error info (not served): the {"code","message"} body of a
 * server's error answer.
 */
public class ExtraErrorInfo {
	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
