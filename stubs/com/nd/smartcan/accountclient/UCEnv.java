package com.nd.smartcan.accountclient;

/**
 * Stand-in for the sign-in service's environment (the maker's, not served).
 */
public enum UCEnv {
	Product, PreProduct
}
