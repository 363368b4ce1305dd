package com.nd.social.rbacsdk.bean;

/**
 * Stand-in for the RBAC SDK's role (the maker's, not served): its code.
 */
public class RbacRoleInfo {
	private final String mCode;

	public RbacRoleInfo(String code) {
		mCode = code;
	}

	public String getCode() {
		return mCode;
	}
}
