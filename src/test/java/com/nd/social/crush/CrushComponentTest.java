/*
 * End-to-end tests of the crush component pages against the local servers. Pages are opened by cmp
 * address through Pages.open or Pages.next, or built from a recorded intent. Settle.until polls
 * until the asynchronous server replies show up in the views. CrushServer is reset before each
 * test, so each test creates the crushes it needs with CrushDao, acting as the signed-in user
 * unless SignIn.as switches users.
 */
package com.nd.social.crush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.social.crush.module.crush.view.CrushManageActivity;
import com.nd.social.crush.module.crush.view.DoCrushActivity;
import com.nd.social.crush.module.org.view.MemberListActivity;
import com.nd.social.crush.module.org.view.OrgListActivity;
import com.nd.social.crush.module.rule.CrushRuleActivity;
import com.nd.social.crush.sdk.dao.CrushDao;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.server.CrushServer;
import standin.server.LocalServer;
import testsupport.Pages;
import testsupport.Settle;
import testsupport.SignIn;

@RunWith(RobolectricTestRunner.class)
public class CrushComponentTest {
	/**
	 * The component's base address; each test appends a page name and query.
	 */
	private static final String CMP = "cmp://com.nd.social.component.crush/";

	@BeforeClass
	public static void servers() throws Exception {
		LocalServer.start();
	}

	@Before
	public void clean() {
		// Resetting per test keeps crush records and the out-of-service state from leaking between
		// tests.
		CrushServer.get().reset();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Assumes the id exists in the activity and names a TextView; otherwise a null or cast
	 * exception fails the test.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void memberListCrushesAPersonForResultAndChecksThem() throws Exception {
		// checkType=1 opens the member list directly for user 20001's department.
		final MemberListActivity members = Pages.open(CMP + "CrushOrg?checkType=1&userId=20001", MemberListActivity.class);
		final ListView list = (ListView) members.findViewById(R.id.crush_list);
		assertEquals(2, list.getCount()); // 李明, 王芳: the user's own department, without the user
		list.performItemClick(null, 0, 0);
		Settle.run(200);
		// The member list starts DoCrushActivity for a result, and this recorded intent is later
		// fed back through receiveResult.
		ShadowActivity.IntentForResult started = shadowOf(members).getNextStartedActivityForResult();
		assertEquals(DoCrushActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(20002L, started.intent.getLongExtra("userId", 0));

		// Building the page from the recorded intent carries the userId extra 20002 into it.
		final DoCrushActivity doCrush = Robolectric.buildActivity(DoCrushActivity.class, started.intent).setup().get();
		assertEquals("李明", text(doCrush, R.id.crush_do_name));
		// The count text arrives from the server asynchronously; waiting for it makes the click
		// below happen after the page has loaded its info, though the wait's outcome is not
		// asserted.
		Settle.until(new Callable<Boolean>() {
			public Boolean call() {
				return text(doCrush, R.id.crush_do_info).equals("还可暗恋 5 人");
			}
		});
		doCrush.findViewById(R.id.crush_do_button).performClick();
		assertTrue(Settle.until(new Callable<Boolean>() {
			public Boolean call() {
				return doCrush.isFinishing();
			}
		}));
		assertEquals(Activity.RESULT_OK, shadowOf(doCrush).getResultCode());
		assertTrue(CrushServer.get().crushes("20001").containsKey(20002L));

		// The result is delivered by hand, and the list then checks only the person crushed at
		// position 0.
		shadowOf(members).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(doCrush).getResultIntent());
		assertTrue(Settle.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.isItemChecked(0) && !list.isItemChecked(1);
			}
		}));
	}

	@Test
	public void crushingThePersonAgainShowsTheServerCodesText() throws Exception {
		// The crush is created beforehand, so a second attempt on 20003 fails: the server's
		// message shows as a toast and the page stays open.
		new CrushDao().doCrush(20003L, -1, -1);
		Intent intent = new Intent(app(), DoCrushActivity.class).putExtra("userId", 20003L);
		final DoCrushActivity doCrush = Robolectric.buildActivity(DoCrushActivity.class, intent).setup().get();
		doCrush.findViewById(R.id.crush_do_button).performClick();
		assertTrue(Settle.until(new Callable<Boolean>() {
			public Boolean call() {
				return "已经暗恋过TA了".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		assertTrue(!doCrush.isFinishing());
	}

	@Test
	public void manageListsMyCrushesAndRemovesOne() throws Exception {
		// The crush on 20001 is made while signed in as 20002, so the user has been crushed once.
		// The user's own two crushes bring the sent count to 2.
		SignIn.as(new User(20002L, "李明"), () -> new CrushDao().doCrush(20001L, -1, -1));
		new CrushDao().doCrush(20002L, -1, -1);
		new CrushDao().doCrush(20004L, -1, -1);
		assertEquals(1, new CrushDao().getCrushInfo().getBeCrushedCount()); // 李明's, not the user's own
		final CrushManageActivity manage = Pages.open(CMP + "CrushManage", CrushManageActivity.class);
		final ListView list = (ListView) manage.findViewById(R.id.crush_manage_list);
		// Both the list size and the count text depend on the server reply, so they are polled
		// together.
		assertTrue(Settle.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 2 && text(manage, R.id.crush_manage_info).equals("已暗恋 2 人，还可暗恋 3 人");
			}
		}));
		assertEquals("张伟", list.getItemAtPosition(0)); // newest first
		// Clicking an item opens a confirmation dialog, and its positive button performs the
		// removal.
		list.performItemClick(null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Settle.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 1 && "李明".equals(list.getItemAtPosition(0));
			}
		}));
		// The server now holds one crush for 20001, matching the single row left in the list.
		assertEquals(1, CrushServer.get().crushes("20001").size());
	}

	@Test
	public void orgListOpensTheDepartmentsMembersAndOtherCheckTypesOpenNothing() throws Exception {
		// checkType=2 opens the department list instead, and the clicked item leads to that
		// department's members.
		OrgListActivity org = Pages.open(CMP + "CrushOrg?checkType=2&userId=20001", OrgListActivity.class);
		ListView departments = (ListView) org.findViewById(R.id.crush_list);
		assertEquals("后勤部", departments.getItemAtPosition(1));
		departments.performItemClick(null, 1, 1);
		MemberListActivity members = Pages.next(org, MemberListActivity.class);
		ListView list = (ListView) members.findViewById(R.id.crush_list);
		assertEquals(2, list.getCount());
		assertEquals("张伟", list.getItemAtPosition(0));

		// checkType 4 starts nothing, and an address without checkType resolves to no page at all.
		AppFactory.instance().goPage(org, CMP + "CrushOrg?checkType=4&userId=20001");
		assertNull(shadowOf(org).getNextStartedActivity());
		assertNull(AppFactory.instance().getPage(app(), new PageUri(CMP + "CrushOrg?userId=20001")));
	}

	@Test
	public void ruleScreenShowsTheRulesAsHtml() throws Exception {
		CrushManageActivity manage = Pages.open(CMP + "CrushManage", CrushManageActivity.class);
		manage.findViewById(R.id.crush_manage_rule).performClick();
		CrushRuleActivity rule = Pages.next(manage, CrushRuleActivity.class);
		final WebView webView = (WebView) rule.findViewById(R.id.crush_webView);
		// The rules HTML is passed to loadDataWithBaseURL after a server reply, so the test waits
		// for the first such call before reading its data.
		assertTrue(Settle.until(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(webView).getLastLoadDataWithBaseURL() != null;
			}
		}));
		assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<h3>暗恋规则</h3>"));
	}

	@Test
	public void ruleErrorShowsTheServersOwnTextWhenOutOfService() throws Exception {
		// Set before the activity is built, so the first rules request already fails, and the
		// toast shows the text the server returned.
		CrushServer.get().setOutOfService("系统维护中");
		Robolectric.buildActivity(CrushRuleActivity.class).setup();
		assertTrue(Settle.until(new Callable<Boolean>() {
			public Boolean call() {
				return "系统维护中".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
	}
}
