package com.nd.smartcan.webview.outerInterface;

/**
 * Stand-in for the maker's web view base with extra settings (not served).
 */
public abstract class AbsWebviewExt implements IWebView {
	public abstract void setAcceptThirdPartyCookies(boolean accept);
}
