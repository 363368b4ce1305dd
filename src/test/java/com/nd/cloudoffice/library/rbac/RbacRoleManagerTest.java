package com.nd.cloudoffice.library.rbac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.RbacManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Settle;
import testsupport.SignIn;

/** The role check that the ESOP and attendance pages ask: dismissed or not, from the roles fetched at init. */
@RunWith(RobolectricTestRunner.class)
public class RbacRoleManagerTest {

	@Test
	public void aDismissedUserIsToldAndANormalUserIsNot() throws Exception {
		RbacManager.instance().getResourceManager().assignRoles(20005L, "RBAC_APP_ROLE_LEADER", "RBAC_APP_ROLE_DIMISSION");
		SignIn.withRoles(new User(20005L, "Left"), () -> {
			assertTrue(Settle.until(() -> RbacRoleManager.getInstance().isDismission(false)));
			assertTrue(RbacRoleManager.getInstance().isDismission());
			assertEquals(AppFactory.instance().getApplicationContext().getString(R.string.cloud_sdk_no_view),
					ShadowToast.getTextOfLatestToast());
			return null;
		});
		assertTrue(Settle.until(() -> !RbacRoleManager.getInstance().isDismission(false)));
		// The reset makes shownToastCount count only toasts from the next call.
		ShadowToast.reset();
		assertFalse(RbacRoleManager.getInstance().isDismission());
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
