package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.frame.exception.DaoException;

import com.nd.smartcan.accountclient.dao.UCDaoFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the sign-in service's user (the maker's, not served): the uid, the nick name, and
 * the org and user extra info maps, and the lookup of users by uid.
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

	/** The users with these uids, through the user lookup; an unknown uid throws. */
	public static List<User> getUserInfo(long[] uids, Map<String, String> extras) throws DaoException {
		List<User> users = new ArrayList<>();
		for (long uid : uids) {
			users.add(UCDaoFactory.getInstance().newUserDao().get(uid, extras));
		}
		return users;
	}
}
