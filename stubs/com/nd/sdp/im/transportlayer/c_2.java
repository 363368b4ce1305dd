package com.nd.sdp.im.transportlayer;

import com.nd.sdp.core.aidl.BaseSdpMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IM transport SDK's message operator (the maker's, not served; obfuscated
 * name). A message handed to it is sending until the transport is connected, then sent.
 */
public class c_2 {
	public static final int STATUS_UNKNOWN = 0;
	public static final int STATUS_SENDING = 1;
	public static final int STATUS_SENT = 2;

	private final Map<String, Integer> mStatus = new HashMap<>();
	private boolean mConnected;

	synchronized void setConnected(boolean connected) {
		mConnected = connected;
		if (connected) {
			for (Map.Entry<String, Integer> e : mStatus.entrySet()) {
				e.setValue(STATUS_SENT);
			}
		}
	}

	/** Takes the message to send. */
	public synchronized void send(BaseSdpMessage msg) {
		mStatus.put(msg.getMsgId(), mConnected ? STATUS_SENT : STATUS_SENDING);
	}

	/** Whether the message is still being sent. */
	public synchronized boolean a(BaseSdpMessage msg) {
		return msg != null && a(msg.getMsgId()) == STATUS_SENDING;
	}

	/** The send status of the message with this id. */
	public synchronized int a(String msgId) {
		Integer status = mStatus.get(msgId);
		return status == null ? STATUS_UNKNOWN : status;
	}
}
