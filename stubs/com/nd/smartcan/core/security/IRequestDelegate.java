package com.nd.smartcan.core.security;

/**
 * Stand-in for the maker's request description for MAC signing (not served): the request that
 * the sign-in service signs. getMethod() is 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS,
 * 6 TRACE or 7 PATCH.
 */
public interface IRequestDelegate {
	int getMethod();

	String getHost();

	String getURI();

	void setRequestHead(String name, String value);
}
