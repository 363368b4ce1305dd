package com.nd.module_bless_msg_plugin.sdk.msg.helpers;

import android.util.Log;

import com.nd.module_bless_msg_plugin.sdk.msg.model.BlessInfo;

/**
 * Stand-in for the bless message plugin's sender (another component of the maker's, not served).
 * The IM that would carry the message is not in this app: the message is written to the log.
 */
public final class IMMsgHelper {
	private IMMsgHelper() {
	}

	public static void sendBlessMsg(String uid, BlessInfo info) {
		Log.i("IMMsgHelper", "bless message to " + uid + ": " + BlessInfo.parseToXml(info, false));
	}
}
