package com.nd.android.commons.bus;

import android.util.Log;

/**
 * Stand-in for the maker's in-app event bus (not served). Nothing in this app receives its
 * events: a posted event is written to the log.
 */
public final class EventBus {
	private EventBus() {
	}

	public static void postEvent(String event, Object data) {
		Log.i("EventBus", "event " + event + ": " + data);
	}
}
