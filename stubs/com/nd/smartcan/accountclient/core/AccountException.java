package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.core.restful.ExtraErrorInfo;

/**
 * Stand-in for the sign-in service's error (the maker's, not served), with the server's error
 * info when it answered one.
 */
public class AccountException extends Exception {
	private ExtraErrorInfo mErrorInfo;

	public AccountException(String message) {
		super(message);
	}

	/** A failure that the sign-in server answered with an error body ({"code","message"}). */
	public AccountException(ExtraErrorInfo errorInfo) {
		super(errorInfo.getMessage());
		mErrorInfo = errorInfo;
	}

	public ExtraErrorInfo getErrorInfo() {
		return mErrorInfo;
	}
}
