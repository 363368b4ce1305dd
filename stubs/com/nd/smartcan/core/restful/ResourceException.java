package com.nd.smartcan.core.restful;

/**
 * Stand-in for the maker's REST client error (not served): the status of the failed call and,
 * when the server answered with an error body, its code and message.
 */
public class ResourceException extends Exception {
	private final Status mStatus;
	private final ExtraErrorInfo mExtraErrorInfo;

	public ResourceException(Status status, ExtraErrorInfo extraErrorInfo, Throwable cause) {
		super(extraErrorInfo != null && extraErrorInfo.getMessage() != null ? extraErrorInfo.getMessage() : "status " + status, cause);
		mStatus = status;
		mExtraErrorInfo = extraErrorInfo;
	}

	public Status getStatus() {
		return mStatus;
	}

	public ExtraErrorInfo getExtraErrorInfo() {
		return mExtraErrorInfo;
	}
}
