package com.nd.sdp.im.transportlayer.crossprocess.operation;

import android.os.Bundle;

/**
 * Stand-in for the IM transport SDK's cross-process request processor (the maker's, not served).
 */
public interface IOperationProcessor {
	void procRequest(Bundle bundle);
}
