package com.nd.smartcan.core.security;

/**
 * Stand-in for the maker's request description that the sign-in service signs (not served).
 */
public interface IRequestDelegate {
	int getMethod();

	String getHost();

	String getURI();

	void setRequestHead(String name, String value);
}
