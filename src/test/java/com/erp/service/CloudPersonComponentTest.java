package com.erp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.erp.service.bz.BzPost;
import com.erp.service.common.CloudConfigManager;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.userapi.CloudOfficeUserDeal;
import com.erp.service.userapi.CloudUserEvent;
import com.erp.service.userapi.UcUserInfoManager;
import com.erp.service.util.PreferenceUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.ErpServer;
import standin.server.LocalServer;
import standin.server.StandInServer;
import testsupport.Settle;

/** The user library component: sign-in loads the user info from the ERP server, sign-out clears it. */
@RunWith(RobolectricTestRunner.class)
public class CloudPersonComponentTest {
	private static final String ORG_LIST = "/api/cloudoffice/UserApi/GetMyOrgListV2.ashx";
	private static final String USER_RULE = "/api/cloudoffice/OrganizationApi/GetUserRule.ashx";
	private static User sUser;

	@BeforeClass
	public static void servers() throws Exception {
		LocalServer.start();
		ErpServer.get().clear();
		ErpServer.get().addMember(20001, "100", "P1", "Tester Li", "13800000000");
	}

	@After
	public void signedInAgain() throws Exception {
		if (UCManager.getInstance().getCurrentUser() == null) {
			UCManager.getInstance().login(sUser);
			// or this sign-in's background work writes into the next test
			Settle.until(CloudPersonComponentTest::stored);
		}
	}

	/**
	 * Signs the user out and in again, so the host sends uc_on_login_success, and waits until the
	 * sign-in work has stored the person info and posted the org list.
	 */
	private static void signInAgain() throws Exception {
		// BzPost fixes the cloud-office address when it loads; a test that ran earlier in this JVM
		// may have loaded it before the local servers were started.
		BzPost.CLOUD_OFFICE_URL = CloudConfigManager.getInstance().getwork() + "api/cloudoffice";
		// the sign-in at app start works in the background too: let it answer and sync the user info
		// before the sign-out, or it stores and posts after the clearing
		final Boolean[] atStart = new Boolean[1];
		CloudPersonInfoBz.initUserInfo(AppFactory.instance().getApplicationContext(), listener(atStart));
		Settle.until(() -> atStart[0] != null && !PreferenceUtil.getString("user_name", "").isEmpty());
		sUser = UCManager.getInstance().getCurrentUser().getUser();
		UCManager.getInstance().logout();
		// the sign-out clears in the background, isGetOrgData last
		Settle.until(() -> CloudPersonInfoBz.getOrgListData().isEmpty() && !CloudOfficeUserDeal.Factory.instance().isGetOrgData());
		UCManager.getInstance().login(sUser);
		assertTrue(Settle.until(CloudPersonComponentTest::stored));
	}

	/** The sign-in work is done: the org list posted, the person info stored, the user info synced (its name last). */
	private static boolean stored() {
		return "P1".equals(CloudPersonInfoBz.getPersonId()) && CloudUserEvent.getInstance().isPublic()
				&& "13800000000".equals(CloudPersonInfoBz.getsMobile()) && !PreferenceUtil.getString("user_name", "").isEmpty();
	}

	@Test
	public void signInStoresTheUserInfoFromTheOrgList() throws Exception {
		signInAgain();
		assertEquals("Tester Li", CloudPersonInfoBz.getPersonName());
		assertEquals("13800000000", CloudPersonInfoBz.getsMobile());
		assertTrue(CloudPersonInfoBz.getOrgListData().contains("\"100\""));
		assertEquals("20001", CloudPersonInfoBz.getUserId());
		assertEquals("Department", CloudPersonInfoBz.getOrgDepName());
		assertTrue(Settle.until(() -> "20001".equals(PreferenceUtil.getString("user_code", ""))));
		assertEquals("Tester", UcUserInfoManager.getUserName());
	}

	@Test
	public void signOutClearsTheUserInfo() throws Exception {
		signInAgain();
		UCManager.getInstance().logout();
		assertTrue(Settle.until(() -> CloudPersonInfoBz.getOrgListData().isEmpty()));
		assertEquals("", CloudPersonInfoBz.getPersonId());
		assertEquals("", CloudPersonInfoBz.getPersonName());
		assertEquals("", PreferenceUtil.getString("user_code", ""));
	}

	@Test
	public void userRuleThenOrgListAnswersTheListener() throws Exception {
		signInAgain();
		final Boolean[] result = new Boolean[1];
		CloudPersonInfoBz.reSetUserInfo(AppFactory.instance().getApplicationContext(), listener(result));
		assertTrue(Settle.until(() -> result[0] != null));
		assertTrue(result[0]);
		assertEquals("100", CloudPersonInfoBz.getUcOid());
	}

	@Test
	public void aFailedOrgListAnswersFalseAndAllowsAReload() throws Exception {
		failedRequestAnswersFalseAndAllowsAReload(ORG_LIST);
	}

	@Test
	public void aFailedUserRuleAnswersFalseAndAllowsAReload() throws Exception {
		failedRequestAnswersFalseAndAllowsAReload(USER_RULE);
	}

	private static void failedRequestAnswersFalseAndAllowsAReload(String path) throws Exception {
		signInAgain();
		ErpServer.Endpoint endpoint = ErpServer.get().endpoint(path, request -> {
			throw new StandInServer.Failure(500, "ERP/INTERNAL_ERROR", "down");
		});
		try {
			final Boolean[] result = new Boolean[1];
			CloudPersonInfoBz.reSetUserInfo(AppFactory.instance().getApplicationContext(), listener(result));
			assertTrue(Settle.until(() -> result[0] != null));
			assertFalse(result[0]);
		} finally {
			ErpServer.get().endpoint(path, endpoint);
		}
		final Boolean[] again = new Boolean[1];
		CloudPersonInfoBz.initUserInfo(AppFactory.instance().getApplicationContext(), listener(again));
		assertTrue(Settle.until(() -> again[0] != null));
		assertTrue(again[0]);
	}

	private static CloudPersonInfoBz.OnUserExternalInfoGetListener listener(final Boolean[] result) {
		return new CloudPersonInfoBz.OnUserExternalInfoGetListener() {
			@Override
			public void onUidAndOidGetted(boolean isGetted) {
				result[0] = isGetted;
			}

			@Override
			public void onUserExternalInfoGetted(boolean isGetted) {
			}
		};
	}
}
