package com.nd.module_birthdaywishes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.nd.smartcan.appfactory.HostActivity;

import org.robolectric.Robolectric;

/** Opens a page address the way the app does: from the host's screen. */
public final class Host {
	private Host() {
	}

	/** The screen that the address starts, or null when it starts none. */
	public static Intent goPage(String url) {
		Activity host = Robolectric.buildActivity(HostActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
		// Robolectric keeps each start twice, in its list of starts and in its list of starts for a
		// result: take it from both, so that the screen's own starts come next.
		shadowOf(host).getNextStartedActivityForResult();
		return shadowOf(host).getNextStartedActivity();
	}
}
