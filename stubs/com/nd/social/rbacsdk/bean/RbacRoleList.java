package com.nd.social.rbacsdk.bean;

import java.util.List;

/**
 * Stand-in for the RBAC SDK's role list (the maker's, not served).
 */
public class RbacRoleList {
	private final List<RbacRoleInfo> mRoleList;

	public RbacRoleList(List<RbacRoleInfo> roleList) {
		mRoleList = roleList;
	}

	public int getCount() {
		return mRoleList.size();
	}

	public List<RbacRoleInfo> getRoleList() {
		return mRoleList;
	}
}
