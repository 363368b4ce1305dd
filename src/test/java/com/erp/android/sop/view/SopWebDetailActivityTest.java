package com.erp.android.sop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.erp.android.sop.Esop;
import com.erp.common.util.PDescHelper;
import com.erp.service.app.SysContext;
import com.nd.app.factory.yougaozhuan.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import testsupport.Pages;
import testsupport.Settle;

/** The form detail page with its JS modules, and the web form page. */
@RunWith(RobolectricTestRunner.class)
public class SopWebDetailActivityTest {
	private static final String RETURN_BACK = "http://erp.example/Report/sop.htm?action=returnBack";

	@BeforeClass
	public static void servers() throws Exception {
		Esop.servers();
	}

	@Test
	public void theDetailLoadsTheShippedPageAndAnswersItsModules() throws Exception {
		SopWebDetailActivity detail = Pages.open(Esop.CMP + "erpOtherMsgJump?isMobile=1&pageCode=P100&pkey=K1&title=T", SopWebDetailActivity.class);
		WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.wb_content)).getChildAt(0);
		assertEquals("file:///android_asset/jsesop/Report/MobileSOP.htm", shadowOf(web).getLastLoadedUrl());
		detail.getAssets().open("jsesop/Report/MobileSOP.htm").close();

		invoke(web, "SOPMethod", "getWebParam", "{\"callback\":\"cb\"}");
		assertTrue(Settle.until(() -> "javascript:cb('P100', 'K1')".equals(shadowOf(web).getLastEvaluatedJavascript())));
		invoke(web, "SOPMethod", "getInitData", "{\"callback\":\"onInit\"}");
		assertTrue(Settle.until(() -> shadowOf(web).getLastEvaluatedJavascript().startsWith(
				"javascript:onInit('" + PDescHelper.encrypt("20001&&") + "','P100','K1','20001','T','")));
		assertEquals(SysContext.erpUrl, invoke(web, "JSHostUtil", "getHostUrl", "{}"));

		invoke(web, "SOPMethod", "closeActivity", "{}");
		assertTrue(Settle.until(() -> detail.isFinishing()
				&& "1".equals(detail.getSharedPreferences("GrowUpData", 0).getString("isJumpApprove", ""))));
	}

	@Test
	public void theReturnAddressClosesTheDetail() throws Exception {
		SopWebDetailActivity detail = Pages.open(Esop.CMP + "erpOtherMsgJump?isMobile=1&pageCode=P100&pkey=", SopWebDetailActivity.class);
		WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.wb_content)).getChildAt(0);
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
		assertEquals(SysContext.erpUrl + "/Report/a.aspx?id=5&sid=S1", shadowOf(web).getLastLoadedUrl());
		assertEquals("采购", ((android.widget.TextView) form.findViewById(R.id.tv_title)).getText().toString());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://erp.example/Report/sop.htm?action=openDialog&uid=20002");
		assertEquals("Page not available: cmp://com.nd.social.im/chat?id=20002", ShadowToast.getTextOfLatestToast());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, RETURN_BACK);
		assertTrue(form.isFinishing());
	}

	/** Calls a method of the JS module that the page sees under that name, as the page does. */
	private static Object invoke(WebView web, String module, String method, String json) throws Exception {
		Object bridge = shadowOf(web).getJavascriptInterface(module);
		Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class);
		invoke.setAccessible(true);
		return invoke.invoke(bridge, method, json);
	}
}
