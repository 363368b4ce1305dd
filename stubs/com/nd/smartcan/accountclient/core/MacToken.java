package com.nd.smartcan.accountclient.core;

/**
 * Stand-in for the sign-in service's MAC token (the maker's, not served): the access token and the
 * key that signs requests.
 */
public class MacToken {
	private final String mAccessToken;
	private final String mMacKey;

	public MacToken(String accessToken, String macKey) {
		mAccessToken = accessToken;
		mMacKey = macKey;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public String getMacKey() {
		return mMacKey;
	}
}
