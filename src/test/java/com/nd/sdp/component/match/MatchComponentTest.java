/*
 * Exercises the match component's pages, opened by cmp URL through Pages, against MatchServer
 * reset before each test. Routing pages finish themselves and then start MainActivity2, show a
 * toast, or ask for the main H5 URL, which the host can't show, so its "Page not available" toast
 * marks that H5 was chosen. Writes are checked through mServer.record by acting user id and target
 * id.
 */
package com.nd.sdp.component.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.component.match.component.R;
import com.nd.sdp.component.match.sdk.Match;
import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListActivity;
import com.nd.sdp.component.match.ui.main.MainActivity2;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryActivity;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromoteActivity;
import com.nd.sdp.component.match.util.MatchJsBridge;
import com.nd.sdp.component.match.util.error.Error;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.LocalServer;
import standin.server.MatchServer;
import testsupport.Pages;
import testsupport.Settle;
import testsupport.SignIn;

/** The match component's pages, opened through the host, against the match server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MatchComponentTest {
	private static final String CMP = "cmp://com.nd.sdp.component.match/";
	private Application mApp;
	private MatchServer mServer;

	@BeforeClass
	public static void servers() throws Exception {
		LocalServer.start();
	}

	@Before
	public void setUp() {
		mApp = RuntimeEnvironment.getApplication();
		mServer = MatchServer.instance();
		// Reset per test so promoters, records and the closed flag don't carry over.
		mServer.reset();
	}

	private static boolean finished(final Activity activity) throws Exception {
		return Settle.until(() -> activity.isFinishing());
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * The toast the host shows when asked for the main H5 URL; matching it proves the page chose
	 * H5.
	 */
	private String h5Shown() {
		return "Page not available: " + Match.instance.getMainUrl();
	}

	private RecyclerView grid(Activity activity) {
		return (RecyclerView) activity.findViewById(R.id.recyclerview);
	}

	/**
	 * Waits for the adapter to hold exactly count items.
	 */
	private boolean gridHas(Activity activity, int count) throws Exception {
		return Settle.until(() -> grid(activity).getAdapter().getItemCount() == count);
	}

	/**
	 * Promoter ids run from 30001 to 30000 plus count, with names NickN and DeptN; seed(3) makes
	 * 30001 to 30003, and Nick2 is 30002.
	 */
	private void seed(int count) {
		for (int i = 1; i <= count; i++) {
			mServer.addPromoter(String.valueOf(30000 + i), "Nick" + i, "Dept" + i);
		}
	}

	/**
	 * which is a DialogInterface button constant.
	 */
	private static void click(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
	}

	@Test
	public void mainOpensTheGridWhileTheUserHasNoTarget() throws Exception {
		// A user with no target gets the grid: the check page finishes and MainActivity2 starts.
		Activity check = Pages.open(CMP + "main");
		assertTrue(check instanceof CheckGoToPromoterListActivity);
		assertTrue(finished(check));
		assertTrue(Pages.next() instanceof MainActivity2);
	}

	@Test
	public void mainSendsGender1ToH5WithoutAskingAndShowsServerErrors() throws Exception {
		// The server is closed, yet gender "1" goes to H5 without asking it, so no closed toast
		// appears; the shared user map is set back to "0" in finally, after which the closed
		// server's toast shows and nothing starts.
		mServer.setClosed(true);
		Map<String, Object> info = UCManager.getInstance().getCurrentUser().getUser().getOrgExInfo();
		info.put("gender", "1");
		try {
			assertTrue(finished(Pages.open(CMP + "main")));
			assertEquals(h5Shown(), toast());
		} finally {
			info.put("gender", "0");
		}
		assertTrue(finished(Pages.open(CMP + "main")));
		assertEquals("活动已结束", toast());
		assertNull(shadowOf(mApp).getNextStartedActivity());
	}

	@Test
	public void gridPagesByThirtyUntilCountAndClickingAPictureSendsTheEvent() throws Exception {
		// With 35 promoters the first page holds 30 and the tip; scrolling loads the other 5, and
		// a further scroll after settling reports no more. Clicking the picture of item 34 must
		// log the click event.
		seed(35);
		Activity main = Pages.open(CMP + "promoter");
		assertTrue(gridHas(main, 30));
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_tip).getVisibility());
		RecyclerView grid = grid(main);
		View first = grid.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("Nick1", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("Dept1", ((TextView) first.findViewById(R.id.tv_department)).getText().toString());
		grid.scrollBy(0, 100000);
		assertTrue(gridHas(main, 35));
		Settle.run(200);
		grid.scrollBy(0, 100000);
		assertEquals("没有更多了", toast());
		grid.findViewHolderForAdapterPosition(34).itemView.findViewById(R.id.iv_picture).performClick();
		assertTrue(ShadowLog.getLogsForTag("MatchComponent").stream()
				.anyMatch(log -> log.msg.equals("notifyClickPortrait:com.nd.sdp.component.match/event_click_pic")));
	}

	@Test
	public void gridShowsEmptyAndRetryStates() throws Exception {
		// With no promoters the empty view shows and the refresh layout hides.
		Activity empty = Pages.open(CMP + "promoter");
		assertTrue(Settle.until(() -> empty.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, empty.findViewById(R.id.bgaRefreshLayout).getVisibility());

		// A closed server shows the retry view and a toast; after reopening and seeding 2, retry
		// fills the grid.
		mServer.setClosed(true);
		Activity failed = Pages.open(CMP + "promoter");
		View retry = failed.findViewById(R.id.tvClickToRetry);
		assertTrue(Settle.until(() -> retry.getVisibility() == View.VISIBLE));
		assertEquals("活动已结束", toast());
		mServer.setClosed(false);
		seed(2);
		retry.performClick();
		assertTrue(gridHas(failed, 2));
		assertEquals(View.VISIBLE, failed.findViewById(R.id.bgaRefreshLayout).getVisibility());
	}

	@Test
	public void inviteRecordsTheTargetAndLaterCallsSeeIt() throws Exception {
		seed(3);
		Activity main = Pages.open(CMP + "promoter");
		assertTrue(gridHas(main, 3));
		// Inviting the second row, Nick2 at 30002, asks in a dialog; confirming records TARGET
		// with PENDING and opens H5.
		grid(main).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_invite).performClick();
		Settle.run(100);
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertEquals("确定邀请 Nick2 一起看电影吗？", message.getText().toString());
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(finished(main));
		assertEquals(h5Shown(), toast());
		Map<String, Object> record = mServer.record("20001", "30002");
		assertEquals("TARGET", record.get("type"));
		assertEquals("PENDING", record.get("mode"));

		// Once a target exists main goes straight to H5 and the grid lists 2 of the 3, while
		// another signed-in user still gets the grid.
		assertTrue(finished(Pages.open(CMP + "main")));
		assertEquals(h5Shown(), toast());
		assertTrue(gridHas(Pages.open(CMP + "promoter"), 2));
		assertTrue(SignIn.as(new User(20002L, "李明"), () -> finished(Pages.open(CMP + "main")) && Pages.next() instanceof MainActivity2));
	}

	@Test
	public void retryOpensTheGridWhileUsersAreLeftElseSaysExpired() throws Exception {
		// With no promoters the retry page says expired and starts nothing; with one it opens the
		// grid.
		Activity expired = Pages.open(CMP + "promoter?flag=retry");
		assertTrue(expired instanceof PromoteRetryActivity);
		assertTrue(finished(expired));
		assertEquals("推荐已过期", toast());
		assertNull(shadowOf(mApp).getNextStartedActivity());

		seed(1);
		assertTrue(finished(Pages.open(CMP + "promoter?flag=retry")));
		assertTrue(Pages.next() instanceof MainActivity2);
	}

	@Test
	public void cheatAsksFirstAndRecordsOnConfirm() throws Exception {
		// CHEAT mode asks first: the negative button records nothing, the positive one records
		// CHEAT with PROMOTE.
		Activity cancelled = Pages.open(CMP + "record?userId=40001&type=PROMOTE&mode=CHEAT");
		assertTrue(cancelled instanceof RecodePromoteActivity);
		Settle.run(100);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(finished(cancelled));
		assertNull(mServer.record("20001", "40001"));

		Activity confirmed = Pages.open(CMP + "record?userId=40001&type=PROMOTE&mode=CHEAT");
		Settle.run(100);
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(finished(confirmed));
		assertEquals("CHEAT", mServer.record("20001", "40001").get("mode"));
		assertEquals("PROMOTE", mServer.record("20001", "40001").get("type"));
	}

	@Test
	public void invitationRecordsThenOpensTheChatAndAMissingUserFails() throws Exception {
		// INVITATION records without asking and then asks for the IM chat with that user, which
		// the host can't show; with no userId it fails with a user-not-found toast.
		assertTrue(finished(Pages.open(CMP + "record?userId=40002&type=PROMOTE&mode=INVITATION")));
		assertEquals("INVITATION", mServer.record("20001", "40002").get("mode"));
		assertEquals("Page not available: cmp://com.nd.social.im/chat?id=40002", toast());

		assertTrue(finished(Pages.open(CMP + "record?type=PROMOTE&mode=INVITATION")));
		assertEquals("用户不存在", toast());
	}

	@Test
	public void jsBridgeIsRegisteredAndDismissViewFinishesThePage() throws Exception {
		// Polls because the bridge may be registered after startup; dismissView finishes the
		// activity given by the native context and answers the success message.
		assertTrue(Settle.until(() -> AppFactory.instance().getJsBridge("nd_match") instanceof MatchJsBridge));
		MatchJsBridge bridge = (MatchJsBridge) AppFactory.instance().getJsBridge("nd_match");
		final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		String answer = bridge.dismissView(new INativeContext() {
			@Override
			public Activity getActivity() {
				return page;
			}
		}, new JSONObject());
		assertTrue(page.isFinishing());
		assertEquals(ProtocolUtils.getSuccessMessage(true), answer);
	}

	@Test
	public void errorHintsFollowTheCodeThenTheStatus() {
		// The hint follows the error code first, then the status: a network-failure status gives
		// the network hint, an unknown code with the unknown-connector status gives the unknown
		// hint, an unknown code with 400 gives the generic retry hint, and a non-DAO exception
		// gives the same generic hint.
		Error error = Error.instance();
		assertEquals("网络连接失败", error.getErrorHint(new DaoException(
				new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED, null, null))));
		assertEquals("未知错误", error.getErrorHint(daoError(Status.CONNECTOR_ERROR_UNKNOWN.getCode(), "WAF/NO_SUCH_CODE")));
		assertEquals("请求失败，请重试", error.getErrorHint(daoError(400, "WINGMAN/NO_SUCH_CODE")));
		assertEquals("请求失败，请重试", error.getErrorHint(new IllegalStateException()));
	}

	/**
	 * Builds a DaoException whose ResourceException carries the given status and an ExtraErrorInfo
	 * holding the code.
	 */
	private static DaoException daoError(int status, String code) {
		ExtraErrorInfo info = new ExtraErrorInfo();
		info.setCode(code);
		return new DaoException(new ResourceException(new Status(status), info, null));
	}
}
