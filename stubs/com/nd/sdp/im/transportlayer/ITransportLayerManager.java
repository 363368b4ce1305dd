package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

/**
 * Stand-in for the IM transport SDK's connection manager (the maker's, not served).
 */
public interface ITransportLayerManager {
	boolean isConnected();

	IMConnectionLayerStatus getConnectionStatus();

	void startIM(long uid);

	void stopIM();
}
