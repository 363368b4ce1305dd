package com.nd.smartcan.appfactory.utils;

/**
 * Stand-in for the App Factory host's JS-bridge protocol utilities (the maker's, not served): the
 * JSON answer that a bridge method hands back to the page.
 */
public final class ProtocolUtils {
	private ProtocolUtils() {
	}

	public static String getSuccessMessage(boolean success) {
		return "{\"result\":" + success + "}";
	}
}
