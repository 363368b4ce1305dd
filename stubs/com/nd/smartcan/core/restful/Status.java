package com.nd.smartcan.core.restful;

/**
 * Stand-in for the maker's REST client status (not served): the HTTP status of an answer, or one
 * of the client's own codes when no answer came.
 */
public class Status {
	public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED = new Status(1001);
	public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT = new Status(1002);
	public static final Status CUSTOMIZE_CANCLE_BY_INTERCEPTOR = new Status(1098);
	public static final Status CONNECTOR_ERROR_UNKNOWN = new Status(1099);

	private final int mCode;

	public Status(int code) {
		mCode = code;
	}

	public int getCode() {
		return mCode;
	}

	@Override
	public String toString() {
		return String.valueOf(mCode);
	}
}
