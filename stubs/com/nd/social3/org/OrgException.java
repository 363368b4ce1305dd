package com.nd.social3.org;

/**
 * Stand-in for the org SDK's error (the maker's, not served).
 */
public class OrgException extends Exception {
	public OrgException(String message) {
		super(message);
	}
}
