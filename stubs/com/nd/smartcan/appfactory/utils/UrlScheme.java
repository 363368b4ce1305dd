package com.nd.smartcan.appfactory.utils;

/**
 * Stand-in for the App Factory host's address schemes (the maker's, not served): toString() is
 * the scheme as it stands in an address.
 */
public enum UrlScheme {
	TEL("tel"), SMS("sms"), NDAPP("ndapp");

	private final String mScheme;

	UrlScheme(String scheme) {
		mScheme = scheme;
	}

	@Override
	public String toString() {
		return mScheme;
	}
}
