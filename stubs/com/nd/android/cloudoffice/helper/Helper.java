package com.nd.android.cloudoffice.helper;

import java.util.Collection;

/**
 * Stand-in for the cloud-office SDK's helper (the maker's, not served).
 */
public final class Helper {
	private Helper() {
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return collection != null && !collection.isEmpty();
	}
}
