package com.zen.android.monet.core;

/**
 * Stand-in for the Monet image loader's failure (the maker's, not served).
 */
public class LoadException extends Exception {
	public LoadException(String message, Throwable cause) {
		super(message, cause);
	}
}
