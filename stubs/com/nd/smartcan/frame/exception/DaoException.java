package com.nd.smartcan.frame.exception;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

/**
 * Stand-in for the maker's data-access error (not served): a failed REST call seen through a DAO.
 */
public class DaoException extends Exception {
	private final Status mStatus;
	private final ExtraErrorInfo mExtraErrorInfo;

	public DaoException(int code, String message) {
		super(message);
		mStatus = new Status(code);
		mExtraErrorInfo = null;
	}

	public DaoException(ResourceException e) {
		super(e.getMessage(), e);
		mStatus = e.getStatus();
		mExtraErrorInfo = e.getExtraErrorInfo();
	}

	public Status getStatus() {
		return mStatus;
	}

	public ExtraErrorInfo getExtraErrorInfo() {
		return mExtraErrorInfo;
	}
}
