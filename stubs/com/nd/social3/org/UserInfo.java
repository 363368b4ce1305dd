package com.nd.social3.org;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the org SDK's user (the maker's, not served): uid, real name, organisation, the
 * nodes the user belongs to and the extra info.
 */
public class UserInfo {
	private final long mUid;
	private final String mRealName;
	private final long mOrgId;
	private final List<NodeItem> mNodeItems;
	private final Map<String, Object> mExtInfo;

	public UserInfo(long uid, String realName, long orgId, List<NodeItem> nodeItems, Map<String, Object> extInfo) {
		mUid = uid;
		mRealName = realName;
		mOrgId = orgId;
		mNodeItems = nodeItems;
		mExtInfo = extInfo;
	}

	public long getUid() {
		return mUid;
	}

	public String getRealName() {
		return mRealName;
	}

	public long getOrgId() {
		return mOrgId;
	}

	public List<NodeItem> getNodeItems() {
		return mNodeItems;
	}

	public Map<String, Object> getExtInfo() {
		return mExtInfo;
	}
}
