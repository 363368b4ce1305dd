package com.nd.sdp.im.transportlayer.enumConst;

/**
 * Stand-in for the IM transport SDK's connection status (the maker's, not served).
 */
public enum IMConnectionLayerStatus {
	Disconnected(0), Connected(1);

	private final int mValue;

	IMConnectionLayerStatus(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
