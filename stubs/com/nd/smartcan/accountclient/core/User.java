package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in service's user (the maker's, not served): the uid, the nick name, and
 * the org and user extra info maps.
 */
public class User {
	private final long mUid;
	private final String mNickName;
	private final Map<String, Object> mOrgExInfo = new HashMap<>();
	private final Map<String, Object> mUserExInfo = new HashMap<>();

	public User(long uid, String nickName) {
		mUid = uid;
		mNickName = nickName;
	}

	public long getUid() {
		return mUid;
	}

	public String getNickName() {
		return mNickName;
	}

	public Map<String, Object> getOrgExInfo() {
		return mOrgExInfo;
	}

	public Map<String, Object> getUserExInfo() throws DaoException {
		return mUserExInfo;
	}
}
