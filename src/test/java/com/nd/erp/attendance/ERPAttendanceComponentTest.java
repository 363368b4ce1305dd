/*
 * Checks the attendance component's page routing through AppFactory, its refusal to open a page
 * for a user holding the dismissal role, and sign-out behaviour. On sign-out the ERP user code is
 * expected to clear, then return once the default user is back. The go helper starts a page and
 * returns the next started intent, or null when nothing started. After each SignIn block, a poll
 * confirms that state returned to the default user, so later tests are unaffected.
 */
package com.nd.erp.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.social.rbac.RbacManager;

import nd.erp.sdk.ErpUserConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.LocalServer;
import testsupport.Settle;
import testsupport.SignIn;

/** The attendance component's pages, their block for a dismissed user, and the sign-out notice. */
@RunWith(RobolectricTestRunner.class)
public class ERPAttendanceComponentTest {

	@BeforeClass
	public static void servers() throws Exception {
		LocalServer.start();
	}

	@Before
	public void ready() throws Exception {
		Atnd.ready();
	}

	/**
	 * Returns null when goPage started no activity.
	 */
	private static Intent go(String page) {
		AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.erp.atnd/" + page);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void pagesOpenTheirScreens() {
		assertEquals(AttendanceMainActivity.class.getName(), go("atndMain").getComponent().getClassName());
		assertEquals(AttendanceMainActivity.class.getName(), go("debugAttendance").getComponent().getClassName());
		assertEquals(ERPSchoolMainActivity.class.getName(), go("month_report").getComponent().getClassName());

		// type=59 is expected to give a common leave form and pass dateStr through; 60 gives the
		// cancel form. 302 and 99 both give -1.
		Intent form = go("atndForm?type=59&dateStr=2026-11-02");
		assertEquals(FillOrderActivity.class.getName(), form.getComponent().getClassName());
		assertEquals(FillOrderActivity.ORDER_LEAVE_COMMON, form.getIntExtra("OrderType", 0));
		assertEquals("2026-11-02", form.getStringExtra("dateStr"));
		assertEquals(FillOrderActivity.ORDER_CANCEL, go("atndForm?type=60").getIntExtra("OrderType", 0));
		assertEquals(-1, go("atndForm?type=302").getIntExtra("OrderType", 0));
		assertEquals(-1, go("atndForm?type=99").getIntExtra("OrderType", 0));
		assertEquals(FillOrderActivity.ORDER_OVERTIME, go("fillAttendanceOrder?OrderType=3").getIntExtra("OrderType", 0));
		// Without an OrderType parameter the screen gets -1, the same value as the unmapped types.
		assertEquals(-1, go("fillAttendanceOrder").getIntExtra("OrderType", 0));

		// getPage resolves the page's component without starting anything.
		assertEquals(AttendanceMainActivity.class.getName(), AppFactory.instance()
				.getPage(RuntimeEnvironment.getApplication(), new PageUri("cmp://com.nd.erp.atnd/attendance")).getClassName());
	}

	@Test
	public void aDismissedUserGetsNoPage() throws Exception {
		// The role is assigned before signing in, so the dismissal check sees it once the sign-in
		// settles.
		RbacManager.instance().getResourceManager().assignRoles(20006L, "RBAC_APP_ROLE_DIMISSION");
		SignIn.withRoles(new User(20006L, "Left"), () -> {
			assertTrue(Settle.until(() -> RbacRoleManager.getInstance().isDismission(false)));
			// A null intent means goPage started no screen.
			assertNull(go("atndMain"));
			return null;
		});
		// Once the block ends, dismissal must clear again so it does not leak into other tests.
		assertTrue(Settle.until(() -> !RbacRoleManager.getInstance().isDismission(false)));
	}

	@Test
	public void signOutForgetsTheUserCode() throws Exception {
		go("atndMain");
		// Lets pending work from opening the page run before signing out.
		Settle.run(300);
		SignIn.out(() -> {
			// The cleared user code is expected to be an empty string, not null.
			assertTrue(Settle.until(() -> "".equals(ErpUserConfig.getInstance().getUserCode())));
			return null;
		});
		assertTrue(Settle.until(() -> Atnd.ME.equals(ErpUserConfig.getInstance().getUserCode())));
	}
}
