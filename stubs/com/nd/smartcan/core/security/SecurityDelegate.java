package com.nd.smartcan.core.security;

import com.nd.smartcan.accountclient.UCManager;

/**
 * Stand-in for the maker's request-signing service (not served). It signs with the sign-in
 * service's MAC session: JSON with access_token, nonce and mac, or null when no one is signed in.
 * Method is 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE or 7 PATCH.
 */
public class SecurityDelegate {
	private static final SecurityDelegate INSTANCE = new SecurityDelegate();

	public static SecurityDelegate getInstance() {
		return INSTANCE;
	}

	public String calculateMACContent(final int method, final String host, final String uri, boolean refresh) {
		return UCManager.getInstance().getMACContent(new IRequestDelegate() {
			@Override
			public int getMethod() {
				return method;
			}

			@Override
			public String getHost() {
				return host;
			}

			@Override
			public String getURI() {
				return uri;
			}

			@Override
			public void setRequestHead(String name, String value) {
			}
		}, refresh);
	}
}
