/*
 * Tests the ESOP form detail page and the web form page through their WebViews. Robolectric's
 * WebView runs no script, so the first test loads the shipped MobileSOP.htm into a Rhino scope
 * built by page(). In that scope, each JS module the activity registered is a Module that forwards
 * through invoke() to the real bridge object. run() then evaluates the page's handlers and the
 * javascript: strings the app evaluated. Server effects are checked afterwards through the app's
 * own business calls, as badges() does for the two counts.
 */
package com.erp.android.sop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.erp.android.entity.EnTaskNum;
import com.erp.android.service.ErpMethod;
import com.erp.android.sop.Esop;
import com.erp.android.sop.bz.EsopGetBz;
import com.erp.android.sop.bz.EsopPostBz;
import com.erp.android.sop.entity.FormSearchRequest;
import com.erp.android.sop.entity.FormSearchResponse;
import com.erp.common.util.PDescHelper;
import com.erp.service.app.SysContext;
import com.nd.app.factory.yougaozhuan.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Scanner;

import standin.server.EsopServer;
import testsupport.Pages;
import testsupport.Settle;

/** The form detail page with its JS modules, and the web form page. */
@RunWith(RobolectricTestRunner.class)
public class SopWebDetailActivityTest {
	/**
	 * The address that both the detail page and the web form page take as a request to close.
	 */
	private static final String RETURN_BACK = "http://erp.example/Report/sop.htm?action=returnBack";

	@BeforeClass
	public static void servers() throws Exception {
		Esop.servers();
	}

	@Test
	public void theShippedPageAnswersItsModulesAndItsAgreeApprovesTheFormOnTheServer() throws Exception {
		EsopServer server = EsopServer.get();
		server.addForm(100, "请假单", 1, "", false);
		server.addInstance(2, 2, 100, "K2", 1);
		server.addTodo("20001", "请假单", "1", "100", "K1");
		server.addTodo("20001", "请假单", "1", "100", "K2");
		Esop.signedIn();
		SopWebDetailActivity detail = Pages.open(Esop.CMP + "erpOtherMsgJump?isMobile=1&pageCode=100&pkey=K1&title=T", SopWebDetailActivity.class);
		WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.wb_content)).getChildAt(0);
		// With isMobile=1 the activity loads the bundled asset page, not a server address.
		assertEquals("file:///android_asset/jsesop/Report/MobileSOP.htm", shadowOf(web).getLastLoadedUrl());
		invoke(web, "SOPMethod", "getWebParam", "{\"callback\":\"cb\"}");
		// The bridge answers later by evaluating the named callback with the pageCode and pkey
		// from the opening address.
		assertTrue(Settle.until(() -> "javascript:cb('100', 'K1')".equals(shadowOf(web).getLastEvaluatedJavascript())));
		assertEquals(SysContext.erpUrl, invoke(web, "JSHostUtil", "getHostUrl", "{}"));

		// the page's script, and what the app evaluates in it
		Document html = Jsoup.parse(detail.getAssets().open("jsesop/Report/MobileSOP.htm"), "UTF-8", "");
		Scriptable page = page(web, html);
		// onInit receives the encrypted "20001&&", the pageCode, the pkey, the user code and the
		// title in that order; only this prefix is fixed, so the check stops at the next argument.
		assertTrue(Settle.until(() -> shadowOf(web).getLastEvaluatedJavascript().startsWith(
				"javascript:onInit('" + PDescHelper.encrypt("20001&&") + "','100','K1','20001','T','")));
		// Replaying the evaluated string in Rhino lets the page's onInit fill its elements, as a
		// browser would.
		run(page, shadowOf(web).getLastEvaluatedJavascript().substring("javascript:".length()));
		assertEquals("K1", run(page, "elements.voucherCode.textContent"));

		// 同意 on a form that does not wait for the user's approval: the page says so and stays
		String agree = html.select("button:containsOwn(同意)").attr("onclick");
		run(page, agree);
		// Only K2 has a server instance so far, so approving K1 fails and the page alerts the
		// server's message; the 200 ms settle gives a close the chance to happen before
		// isFinishing is checked.
		assertEquals("同意失败：no waiting approval of form 100, voucher K1", run(page, "alerts.pop()"));
		Settle.run(200);
		assertFalse(detail.isFinishing());

		server.addInstance(2, 1, 100, "K1", 1);
		// Two waiting approvals (K1, K2) and two to-dos.
		assertEquals("2 2", badges());
		run(page, agree);
		// A successful approval closes the detail and sets isJumpApprove to "1" in GrowUpData;
		// both counts then drop by one.
		assertTrue(Settle.until(() -> detail.isFinishing()
				&& "1".equals(detail.getSharedPreferences("GrowUpData", 0).getString("isJumpApprove", ""))));
		assertEquals("1 1", badges());
		// Search type 2 with approve state 2 lists approved instances; K1 must come first, with a
		// deal time from within the last minute.
		FormSearchRequest approved = new FormSearchRequest();
		approved.setLSearchType(2);
		approved.setLApproveState(2);
		List<FormSearchResponse> done = EsopPostBz.GetFormInstanceList(approved);
		assertEquals("K1", done.get(0).getPkey());
		assertTrue(System.currentTimeMillis() - done.get(0).getDDealTime().getTime() < 60000);
	}

	@Test
	public void theReturnAddressClosesTheDetail() throws Exception {
		// Opened without signing in and with an empty pkey, the page still handles the close
		// address.
		SopWebDetailActivity detail = Pages.open(Esop.CMP + "erpOtherMsgJump?isMobile=1&pageCode=P100&pkey=", SopWebDetailActivity.class);
		WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.wb_content)).getChildAt(0);
		// A true result means the WebView does not load the address itself; the page finishes and
		// sets freshApprove to "1".
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, RETURN_BACK));
		assertTrue(detail.isFinishing());
		assertEquals("1", detail.getSharedPreferences("GrowUpData", 0).getString("freshApprove", ""));
	}

	@Test
	public void theWebFormLoadsItsAddressWithTheSessionAndOpensAConversation() throws Exception {
		// the session the ERP sign-in keeps for the web pages
		RuntimeEnvironment.getApplication().getSharedPreferences("UidAndSid", 0).edit().putString("sid", "S1").commit();
		EsopFormActivity form = Pages.open(Esop.CMP + "erpOtherMsgJump?isMobile=0&title=%E9%87%87%E8%B4%AD&ToUrl=Report%2Fa.aspx%3Fid%3D5",
				EsopFormActivity.class);
		WebView web = (WebView) form.findViewById(R.id.wb_Order);
		// ToUrl is decoded and joined to erpUrl with a slash, and sid is appended with & because
		// the address already has a query.
		assertEquals(SysContext.erpUrl + "/Report/a.aspx?id=5&sid=S1", shadowOf(web).getLastLoadedUrl());
		assertEquals("采购", ((android.widget.TextView) form.findViewById(R.id.tv_title)).getText().toString());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://erp.example/Report/sop.htm?action=openDialog&uid=20002");
		// openDialog with a uid becomes a chat page address carrying that uid; the test expects
		// the host to toast that it is not available.
		assertEquals("Page not available: cmp://com.nd.social.im/chat?id=20002", ShadowToast.getTextOfLatestToast());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, RETURN_BACK);
		assertTrue(form.isFinishing());
	}

	/** The waiting approvals (the ESOP home's badge) and the user's SOP to-dos (the workbench's 审批 badge), as the app reads them. */
	private static String badges() throws Exception {
		// getTaskNum returns an Rx Observable; toBlocking().first() waits for its first value so
		// both counts can be compared synchronously.
		return EsopGetBz.getFormCenterCount().getFormSelfUnDoneCount() + " "
				+ ((EnTaskNum) ErpMethod.getInstance().getTaskNum("20001").toBlocking().first()).getSopTodayCount();
	}

	/**
	 * The page as a browser runs it, under Rhino (Robolectric's WebView runs no script): browser.js,
	 * the JS modules that the activity gave the WebView, then the page's own script.
	 */
	private static Scriptable page(WebView web, Document html) {
		// Context.enter binds a Rhino context to this thread; each enter is paired with an exit in
		// finally, even when a script throws.
		Context cx = Context.enter();
		try {
			Scriptable page = cx.initStandardObjects();
			// Both names are bound before any script runs, so page code that calls SOPMethod or
			// JSHostUtil while loading finds them.
			for (String module : new String[]{"SOPMethod", "JSHostUtil"}) {
				ScriptableObject.putProperty(page, module, Context.javaToJS(new Module(web, module), page));
			}
			// The \A delimiter makes Scanner return the whole resource as one token.
			run(page, new Scanner(SopWebDetailActivityTest.class.getResourceAsStream("browser.js"), "UTF-8").useDelimiter("\\A").next());
			// The contents of all script elements are joined and run as one script after
			// browser.js.
			run(page, html.select("script").html());
			return page;
		} finally {
			Context.exit();
		}
	}

	/** Runs the script in the page and answers its value. */
	private static Object run(Scriptable page, String script) {
		Context cx = Context.enter();
		try {
			// Level -1 makes Rhino interpret the script instead of compiling it to classes.
			cx.setOptimizationLevel(-1);
			// Java strings and numbers returned from the bridge reach the script as JS primitives,
			// so the page's comparisons and concatenations behave as in a browser.
			cx.getWrapFactory().setJavaPrimitiveWrap(false);
			// jsToJava turns the script's result into a plain Java value such as a String, which
			// assertEquals can compare.
			return Context.jsToJava(cx.evaluateString(page, script, "page", 1, null), Object.class);
		} finally {
			Context.exit();
		}
	}

	/** A JS module of the WebView as the page calls it. */
	public static final class Module {
		private final WebView mWeb;
		private final String mName;

		Module(WebView web, String name) {
			mWeb = web;
			mName = name;
		}

		public String invoke(String method, String json) throws Exception {
			return (String) SopWebDetailActivityTest.invoke(mWeb, mName, method, json);
		}
	}

	/** Calls a method of the JS module that the page sees under that name, as the page does. */
	private static Object invoke(WebView web, String module, String method, String json) throws Exception {
		Object bridge = shadowOf(web).getJavascriptInterface(module);
		// Looked up by name on the bridge's runtime class and made accessible, since that class
		// need not be public.
		Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class);
		invoke.setAccessible(true);
		return invoke.invoke(bridge, method, json);
	}
}
