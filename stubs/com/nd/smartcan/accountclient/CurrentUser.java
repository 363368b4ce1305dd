package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;

/**
 * Stand-in for the sign-in service's signed-in user (the maker's, not served).
 */
public class CurrentUser {
	private final User mUser;

	CurrentUser(User user) {
		mUser = user;
	}

	public User getUser() {
		return mUser;
	}

	public User getUserInfo() throws AccountException {
		return mUser;
	}
}
