package com.nd.smartcan.accountclient.dao;

/**
 * Stand-in for the sign-in service's DAO factory (the maker's, not served).
 */
public final class UCDaoFactory {
	private static final UCDaoFactory INSTANCE = new UCDaoFactory();

	private UCDaoFactory() {
	}

	public static UCDaoFactory getInstance() {
		return INSTANCE;
	}

	public UserDao newUserDao() {
		return new UserDao();
	}
}
