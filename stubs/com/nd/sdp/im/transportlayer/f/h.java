package com.nd.sdp.im.transportlayer.f;

/**
 * Stand-in for the IM transport SDK's login holder (the maker's, not served; obfuscated name).
 */
public class h {
	private static final h INSTANCE = new h();
	private final c mLoginInfo = new c();

	public static h a() {
		return INSTANCE;
	}

	/** The login info provider. */
	public c i() {
		return mLoginInfo;
	}
}
