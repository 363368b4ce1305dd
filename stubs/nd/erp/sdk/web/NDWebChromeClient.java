package nd.erp.sdk.web;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * Stand-in for the ERP SDK's web chrome client (the maker's, not served): Android's
 * WebChromeClient for a page shown in that activity.
 */
public class NDWebChromeClient extends WebChromeClient {
	private final Activity mActivity;

	public NDWebChromeClient(Activity activity) {
		mActivity = activity;
	}
}
