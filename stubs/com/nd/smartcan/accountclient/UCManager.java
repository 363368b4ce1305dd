package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Stand-in for the sign-in service (the maker's, not rebuilt here). It holds one user, signed in
 * from the start like a remembered session; signing in or out tells the App Factory host, which
 * sends the components their login or logout events.
 */
public class UCManager {
	private static final UCManager INSTANCE = new UCManager();

	private CurrentUser mCurrentUser;

	private UCManager() {
		User user = new User(20001L, "Tester");
		user.getOrgExInfo().put("gender", "0");
		user.getOrgExInfo().put("org_user_code", "20001");
		user.getOrgExInfo().put("real_name", "Tester");
		user.getUserExInfo().putAll(user.getOrgExInfo());
		mCurrentUser = new CurrentUser(user);
	}

	public static UCManager getInstance() {
		return INSTANCE;
	}

	public CurrentUser getCurrentUser() {
		return mCurrentUser;
	}

	public UCEnv getEnv() {
		return UCEnv.Product;
	}

	public void login(User user) {
		mCurrentUser = new CurrentUser(user);
		AppFactory.instance().onLogin();
	}

	public void logout() {
		mCurrentUser = null;
		AppFactory.instance().onLogout();
	}
}
