package com.erp.android.sop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.app.Activity;
import android.content.Intent;

import com.erp.android.sop.view.EsopFormActivity;
import com.erp.android.sop.view.EsopHomeActivity;
import com.erp.android.sop.view.MainSopFragment;
import com.erp.android.sop.view.SopJSInterface;
import com.erp.android.sop.view.SopWebDetailActivity;
import com.erp.common.util.PDescHelper;
import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.cloudoffice.library.tabEvent.RxTab;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.social.rbac.RbacManager;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Pages;
import testsupport.Settle;
import testsupport.SignIn;

/** The ESOP component: its pages through the host, the dismissed user's gate and the host JS module. */
@RunWith(RobolectricTestRunner.class)
public class ESOPComponentTest {

	@BeforeClass
	public static void servers() throws Exception {
		// This runs once for the class, so member 20001 and the empty ESOP state hold for every
		// test here.
		Esop.servers();
	}

	@Test
	public void esopHomeOpensTheHomeScreen() {
		Pages.open(Esop.CMP + "esopHome", EsopHomeActivity.class);
	}

	@Test
	public void aMobileFormOpensTheDetailWithDecodedValuesAndTheParamsButSid() throws Exception {
		// A plain started activity serves as the caller, so the page it starts can be read back
		// from its shadow.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// isMobile=2 takes the detail path. The title is URL-encoded, and curpeocode carries
		// PDescHelper's encryption of P7, which must come out decrypted.
		AppFactory.instance().goPage(caller, Esop.CMP + "erpOtherMsgJump?pageCode=P100&pkey=K1&isMobile=2&title=%E8%AF%B7%E5%81%87+A&sid=S9&curpeocode="
				+ PDescHelper.encrypt("P7"));
		Intent intent = shadowOf(caller).getNextStartedActivity();
		assertEquals(SopWebDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("P100", intent.getStringExtra("pageCode"));
		assertEquals("K1", intent.getStringExtra("voucherCode"));
		assertEquals("请假 A", intent.getStringExtra("title"));
		assertEquals("P7", intent.getStringExtra("curpeocode"));
		// userID is the signed-in member's code from the server setup, not a query parameter.
		assertEquals("20001", intent.getStringExtra("userID"));
		// Every query parameter but sid is passed on as JSON, with its value already decoded.
		JSONObject external = new JSONObject(intent.getStringExtra("externalData"));
		assertFalse(external.has("sid"));
		assertEquals("请假 A", external.getString("title"));
		assertEquals("K1", external.getString("pkey"));
	}

	@Test
	public void anotherFormOpensTheWebFormWithItsAddress() {
		// isMobile=0 opens the web form: ToUrl is decoded into the url extra, and the literal
		// title "null" becomes an empty name.
		EsopFormActivity form = Pages.open(Esop.CMP + "erpOtherMsgJump?isMobile=0&title=null&ToUrl=Report%2Fa.aspx%3Fid%3D5",
				EsopFormActivity.class);
		assertEquals("Report/a.aspx?id=5", form.getIntent().getStringExtra("url"));
		assertEquals("", form.getIntent().getStringExtra("name"));
		// With no parameters the url is empty, and a title with an incomplete percent escape still
		// yields an empty name instead of a failure.
		assertEquals("", Pages.open(Esop.CMP + "erpOtherMsgJump", EsopFormActivity.class).getIntent().getStringExtra("url"));
		assertEquals("", Pages.open(Esop.CMP + "erpOtherMsgJump?title=100%", EsopFormActivity.class).getIntent().getStringExtra("name"));
	}

	@Test
	public void aDismissedUserGetsNoPage() throws Exception {
		// The role must be in place before signing in as 20006, so the dismission check finds it
		// once it settles.
		RbacManager.instance().getResourceManager().assignRoles(20006L, "RBAC_APP_ROLE_DIMISSION");
		SignIn.withRoles(new User(20006L, "Left"), () -> {
			// The role check is answered asynchronously, so the test waits; otherwise the pages
			// could open before the gate knows.
			assertTrue(Settle.until(() -> RbacRoleManager.getInstance().isDismission(false)));
			Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
			AppFactory.instance().goPage(caller, Esop.CMP + "esopHome");
			AppFactory.instance().goPage(caller, Esop.CMP + "erpOtherMsgJump?isMobile=1&pageCode=P1");
			// Neither the home page nor a mobile message jump starts anything for a dismissed
			// user.
			assertNull(shadowOf(caller).getNextStartedActivity());
			return null;
		});
		// Once SignIn.withRoles returns, the gate must lift again, or later tests would be
		// blocked.
		assertTrue(Settle.until(() -> !RbacRoleManager.getInstance().isDismission(false)));
	}

	@Test
	public void getPageNamesItsScreensAndFragments() {
		// MainSopFragment is named by its class and esopHome by the home activity, while an
		// unknown page name gives null.
		assertEquals(MainSopFragment.class.getName(), page("MainSopFragment"));
		assertEquals(EsopHomeActivity.class.getName(), page("esopHome"));
		assertNull(AppFactory.instance().getPage(null, new PageUri(Esop.CMP + "unknown")));
	}

	@Test
	public void theHostGetsTheSopModuleWhoseUpdateRefreshesTheTabs() throws Exception {
		// The module is registered asynchronously, so the test waits until the host's bridge map
		// holds it.
		assertTrue(Settle.until(() -> AppFactory.instance().getJsBridges().get("SOPMethod") instanceof SopJSInterface));
		final int[] updates = new int[1];
		// Counts each tab-refresh event that the RxTab bus delivers to a live activity.
		RxTab.init().onNext(o -> updates[0]++).create(Robolectric.buildActivity(FragmentActivity.class).setup().get());
		SopJSInterface module = (SopJSInterface) AppFactory.instance().getJsBridges().get("SOPMethod");
		// An update with an empty parameter must cause exactly one tab refresh.
		module.update(null, new JSONObject());
		assertTrue(Settle.until(() -> updates[0] == 1));
		// encrypt must match PDescHelper's output and decrypt must return "P7", so pages and
		// native code agree on the format.
		String sealed = module.encrypt(null, new JSONObject().put("para", "P7"));
		assertEquals(PDescHelper.encrypt("P7"), sealed);
		assertEquals("P7", module.decrypt(null, new JSONObject().put("para", sealed)));
	}

	private static String page(String name) {
		// Throws NullPointerException for an unknown page, since getPage then returns null; call
		// it only for names the host maps.
		return AppFactory.instance().getPage(null, new PageUri(Esop.CMP + name)).getClassName();
	}
}
