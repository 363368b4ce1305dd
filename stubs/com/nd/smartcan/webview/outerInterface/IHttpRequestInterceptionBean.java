package com.nd.smartcan.webview.outerInterface;

import java.io.InputStream;

/**
 * Stand-in for the maker's web container request answer (not served): what the page gets
 * instead of the network's answer when the owner intercepts a request.
 */
public interface IHttpRequestInterceptionBean {
	String getMimeType();

	String getEncoding();

	InputStream getData();
}
