package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.Organization;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * Stand-in for the sign-in service's user lookup (the maker's, not served). It knows the signed-in
 * account and the people of the organisation directory; any other uid is not found.
 */
public class UserDao {
	UserDao() {
	}

	public User get(Long uid, Map<String, String> extras) throws DaoException {
		CurrentUser current = UCManager.getInstance().getCurrentUser();
		if (uid != null && current != null && current.getUser().getUid() == uid) {
			return current.getUser();
		}
		User member = uid == null ? null : Organization.getInstance().getUser(uid);
		if (member == null) {
			throw new DaoException(404, "UC/USER_NOT_FOUND: " + uid);
		}
		return member;
	}
}
