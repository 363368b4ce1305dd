/*
 * Tests the guard web page component. goPage resolves a cmp address through AppFactory on a
 * throwaway activity and returns the intent it started. That intent's url extra holds the host
 * address with the query parameters, login_type and a Base64 auth header added. openPage builds
 * AppGuardWebviewActivity from such an intent, and webView takes the WebView that is the first
 * child of the content container. The tests then drive the WebView's clients and the GuardJsBridge
 * registered as BridgeX to check location delivery, logout, the error panel, the progress bar and
 * back-key handling.
 */
package com.nd.social.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.social.guard.activity.AppGuardWebviewActivity;
import com.nd.social.guard.activity.GuardJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import testsupport.Settle;

@RunWith(RobolectricTestRunner.class)
public class GuardComponentTest {
	private static final String PAGE = "cmp://com.nd.social.guard/guardwebpage";

	/**
	 * Checking the resolved activity class here means a routing change fails in this helper rather
	 * than in each test.
	 */
	private static Intent goPage(String page) {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		AppFactory.instance().goPage(caller, page);
		Intent intent = shadowOf(caller).getNextStartedActivity();
		assertEquals(AppGuardWebviewActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static AppGuardWebviewActivity openPage() {
		return Robolectric.buildActivity(AppGuardWebviewActivity.class, goPage(PAGE + "?host_url=http://h5.example/guard"))
				.setup().get();
	}

	private static WebView webView(Activity page) {
		// Assumes the WebView is the container's first child; a different layout breaks the cast.
		return (WebView) ((android.view.ViewGroup) page.findViewById(R.id.guardwb_wb_content)).getChildAt(0);
	}

	@Test
	public void pageOpensTheConfiguredOrGivenHostWithParamsAuthAndFlashLoginThenTheSavedHost() {
		// with no host_url and no saved host, the component's configured host
		assertTrue(goPage(PAGE).getStringExtra("url").contains("service39.example?auth="));
		// Query parameters from the cmp address carry through to the host url, alongside
		// login_type FLASH and auth.
		Intent intent = goPage(PAGE + "?host_url=http://h5.example/guard&lang=zh");
		Uri url = Uri.parse(intent.getStringExtra("url"));
		assertEquals("h5.example", url.getHost());
		assertEquals("/guard", url.getPath());
		assertEquals("zh", url.getQueryParameter("lang"));
		assertEquals("FLASH", url.getQueryParameter("login_type"));
		// auth decodes with the URL-safe Base64 alphabet to a MAC Authorization header whose
		// request_uri and host match the target url's path and host.
		String auth = new String(Base64.decode(url.getQueryParameter("auth"), Base64.URL_SAFE), StandardCharsets.UTF_8);
		assertTrue(auth, auth.startsWith("Authorization: MAC id=\"") && auth.endsWith(",request_uri=\"/guard\",host=\"h5.example\""));

		AppGuardWebviewActivity page = Robolectric.buildActivity(AppGuardWebviewActivity.class, intent).setup().get();
		// The page loads exactly the url carried in the intent.
		assertEquals(intent.getStringExtra("url"), shadowOf(webView(page)).getLastLoadedUrl());

		// without host_url the host saved by the last call is used
		assertTrue(goPage(PAGE + "?lang=en").getStringExtra("url").startsWith("http://h5.example/guard?lang=en&auth="));
		// getPage resolves the bare page address to the same activity class.
		assertEquals(AppGuardWebviewActivity.class.getName(),
				AppFactory.instance().getPage(page, new PageUri(PAGE)).getClassName());
	}

	@Test
	public void locationFromLbsReachesThePagesJavascriptAndLogoutFinishesIt() throws Exception {
		AppGuardWebviewActivity page = openPage();
		WebView web = webView(page);
		// The bridge is looked up under BridgeX, the name the evaluated scripts call.
		GuardJsBridge bridge = (GuardJsBridge) shadowOf(web).getJavascriptInterface("BridgeX");
		bridge.getLocation();
		Settle.run(100);
		// getLocation asks for a location by sending a broadcast; the first recorded broadcast is
		// expected to carry this action.
		assertEquals("com.nd.social.guard.webview.foru.Location",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

		// The event carries the address as a JSON string and result 0; the page passes them to the
		// script through BridgeX.__getLocation, with the address embedded as a JSON object.
		MapScriptable param = new MapScriptable();
		param.put("address", "{\"city\":\"Fuzhou\"}");
		param.put("result", 0);
		AppFactory.instance().triggerEvent(page, "lbs_update_location_event", param);
		Settle.run(100);
		String js = shadowOf(web).getLastEvaluatedJavascript();
		assertTrue(js, js.startsWith("javascript:BridgeX.__getLocation({") && js.contains("\"address\":{\"city\":\"Fuzhou\"}"));

		// the same broadcast from another app does not reach the page's script
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AppGuardWebviewActivity.ACTION_LOCATION_UPDATE)
				.putExtra("package_name", page.getPackageName()).putExtra("location", "alert(1)"));
		Settle.run(100);
		assertEquals(js, shadowOf(web).getLastEvaluatedJavascript());

		// Logout finishes the page once the looper has run.
		AppFactory.instance().onLogout();
		Settle.run(100);
		assertTrue(page.isFinishing());
	}

	@Test
	public void errorPanelRetriesAFailedLoadAndReturnsFromA404() throws Exception {
		AppGuardWebviewActivity page = openPage();
		WebView web = webView(page);
		WebViewClient client = shadowOf(web).getWebViewClient();
		View panel = page.findViewById(R.id.guardwb_rl_exception);
		Button button = (Button) page.findViewById(R.id.guardwb_btn_retry);

		// A host lookup failure shows the error panel with the load-failure text, with the button
		// acting as retry.
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", "http://h5.example/guard");
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("页面加载失败", ((TextView) page.findViewById(R.id.guardwb_tv_visit_error)).getText().toString());
		// Setting this before the click makes the reload triggered by retry complete, which hides
		// the panel again.
		shadowOf(web).performSuccessfulPageLoadClientCallbacks(); // the retry's load then succeeds
		button.performClick();
		Settle.run(50);
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(page.isFinishing());

		// A not-found error instead turns the button into a back button, and clicking it finishes
		// the page.
		client.onReceivedError(web, WebViewClient.ERROR_FILE_NOT_FOUND, "not found", "http://h5.example/guard");
		assertEquals("返回", button.getText().toString());
		button.performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void progressBarFollowsLoading() {
		AppGuardWebviewActivity page = openPage();
		WebView web = webView(page);
		ProgressBar bar = (ProgressBar) page.findViewById(R.id.guardwb_pb);
		// Progress below 100 shows the bar at that value; at 100 the bar is hidden.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(40, bar.getProgress());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void bridgeTakesTheBackKeyOnceInjectedAndFinishesThePage() {
		AppGuardWebviewActivity page = openPage();
		WebView web = webView(page);
		GuardJsBridge bridge = (GuardJsBridge) shadowOf(web).getJavascriptInterface("BridgeX");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// After onInjectSuccess, onKeyUp consumes the back key and asks the script through
		// __isTakeKeyBack; the script then closes the page with finishCurrentPage.
		bridge.onInjectSuccess();
		assertTrue(page.onKeyUp(KeyEvent.KEYCODE_BACK, back));
		assertEquals("javascript:BridgeX.__isTakeKeyBack();", shadowOf(web).getLastEvaluatedJavascript());
		bridge.finishCurrentPage();
		assertTrue(page.isFinishing());
	}
}
