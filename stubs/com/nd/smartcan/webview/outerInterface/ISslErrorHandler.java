package com.nd.smartcan.webview.outerInterface;

/**
 * Stand-in for the maker's web container SSL error handler (not served): the page's owner
 * decides what happens to a page with a certificate error.
 */
public interface ISslErrorHandler {
	void cancel();
}
