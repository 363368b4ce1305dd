package com.nd.sdp.im.transportlayer.f;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Stand-in for the IM transport SDK's login info provider (the maker's, not served; obfuscated
 * name): the uid of the user signed in to the app, 0 when no one is.
 */
public class c {
	/** The signed-in uid. */
	public long a() {
		return AppFactory.instance().getUid();
	}
}
