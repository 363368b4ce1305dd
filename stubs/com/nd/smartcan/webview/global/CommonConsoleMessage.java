package com.nd.smartcan.webview.global;

/**
 * Stand-in for the maker's web container console message (not served): a line that the page
 * wrote to its console.
 */
public class CommonConsoleMessage {
	private final String mMessage;

	public CommonConsoleMessage(String message) {
		mMessage = message;
	}

	public String message() {
		return mMessage;
	}
}
