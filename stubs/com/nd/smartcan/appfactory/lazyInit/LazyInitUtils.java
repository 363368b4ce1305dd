package com.nd.smartcan.appfactory.lazyInit;

/**
 * Stand-in for the App Factory host's lazy component start (the maker's, not served). The host
 * stand-in creates and starts every configured component at boot, so a component whose module
 * was just installed has nothing left to start.
 */
public class LazyInitUtils {
	public static void initLazyComponentBase(String componentId) {
	}
}
