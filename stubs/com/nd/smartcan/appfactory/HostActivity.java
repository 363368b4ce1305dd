package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

/**
 * Part of the App Factory host stand-in: the launcher screen. It opens the page address given as
 * its intent data, or the app's configured launcher page.
 */
public class HostActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri data = getIntent().getData();
		String page = data != null ? data.toString() : AppFactory.instance().getEnvironment("launcher");
		AppFactory.instance().goPage(this, page);
	}
}
