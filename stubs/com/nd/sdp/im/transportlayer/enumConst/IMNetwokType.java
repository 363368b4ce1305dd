package com.nd.sdp.im.transportlayer.enumConst;

/**
 * Stand-in for the IM transport SDK's network type (the maker's, not served).
 */
public enum IMNetwokType {
	WIFI, MOBILE
}
