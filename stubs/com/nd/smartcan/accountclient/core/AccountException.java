package com.nd.smartcan.accountclient.core;

/**
 * Stand-in for the sign-in service's error (the maker's, not served).
 */
public class AccountException extends Exception {
	public AccountException(String message) {
		super(message);
	}
}
