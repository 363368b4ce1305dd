package com.nd.sdp.im.transportlayer.businessException;

/**
 * Stand-in for the IM transport SDK's crash report (the maker's, not served).
 */
public class TCrashException extends Exception {
	public TCrashException(String message, StackTraceElement[] stackTrace) {
		super(message);
		if (stackTrace != null) {
			setStackTrace(stackTrace);
		}
	}
}
