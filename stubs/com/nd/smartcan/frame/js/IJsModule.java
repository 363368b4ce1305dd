package com.nd.smartcan.frame.js;

/**
 * Stand-in for the maker's JS SDK module (not served): an object whose @JsMethod methods a web
 * page calls through WebContainerDelegate.injectToJs.
 */
public interface IJsModule {
	String getEntryName();
}
