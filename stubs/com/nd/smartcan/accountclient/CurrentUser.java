package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the sign-in service's signed-in user (the maker's, not served). The session's MAC
 * token is made at sign-in; the user has no associated accounts and signed in with the uid (no
 * passport id).
 */
public class CurrentUser {
	private final User mUser;
	private final MacToken mMacToken;

	CurrentUser(User user) {
		mUser = user;
		mMacToken = new MacToken(java.util.UUID.randomUUID().toString(), java.util.UUID.randomUUID().toString());
	}

	public User getUser() {
		return mUser;
	}

	public User getUserInfo() throws AccountException {
		return mUser;
	}

	public long getUserId() {
		return mUser.getUid();
	}

	public MacToken getMacToken() {
		return mMacToken;
	}

	public List<Long> getAssociateUsers() {
		return Collections.emptyList();
	}

	public long getPassportId() {
		return 0;
	}
}
