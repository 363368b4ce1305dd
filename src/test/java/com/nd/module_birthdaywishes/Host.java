package com.nd.module_birthdaywishes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.nd.smartcan.appfactory.HostActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Opens a page address the way the app does: from the host's screen. */
public final class Host {
	private Host() {
	}

	/** The screen that the address starts, or null when it starts none. */
	public static Intent goPage(String url) {
		Activity host = Robolectric.buildActivity(HostActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		return started == null ? null : started.intent;
	}
}
