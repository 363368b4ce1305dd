package nd.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.erp.android.view.activity.CloudOfficeMainWorkActivity;
import com.erp.android.view.activity.ErpFrontToolActivity;
import com.erp.android.view.activity.ErpMainWorkActivity;
import com.erp.android.view.activity.ErpToolActivity;
import com.erp.android.view.activity.OtherPagerWebViewActivity;
import com.erp.android.view.fragment.AffairTransactionToolFragment;
import com.erp.android.view.fragment.ErpMainWorkBenchFragment;
import com.erp.android.view.fragment.ErpToolFragment;
import com.erp.service.util.PreferenceUtil;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import nd.erp.sdk.util.PDescHelper;
import standin.server.ErpServer;
import standin.server.LocalServer;
import testsupport.Settle;

/** The ERP workbench component through the host: its pages, forwarded addresses and events. */
@RunWith(RobolectricTestRunner.class)
public class ERPComponentTest {
	private static final String ERP = "cmp://com.nd.social.ERP/";
	/**
	 * Started activities are read from this application's shadow, so an intent shows up here
	 * whichever context started it.
	 */
	private Application mApp;
	/**
	 * Caller handed to goPage; it is rebuilt for every test.
	 */
	private Activity mFrom;

	/**
	 * The local server is started once per class; BzSysFrameTest calls LocalServer.start() again
	 * and uses its result as the base address.
	 */
	@BeforeClass
	public static void servers() throws Exception {
		LocalServer.start();
	}

	@Before
	public void setUp() throws Exception {
		mApp = RuntimeEnvironment.getApplication();
		// Clearing first stops members and orders of an earlier test from reaching this one.
		ErpServer.get().clear();
		// Member 20001 with work id P1 and mobile 13800000000; the phone tests look up P1 and
		// expect this number.
		ErpServer.get().addMember(20001, "100", "P1", "Tester Li", "13800000000");
		// Settle.until gives up after ten seconds and returns false, so a sign-in that never lands
		// fails here instead of in a later assertion.
		assertTrue(Settle.until(() -> "20001".equals(PreferenceUtil.getString("user_code", ""))));
		// install also empties PAGES and EVENTS, so each test starts with empty lists; the
		// questionnaire module is left out on purpose, which the message test relies on.
		FakeComponent.install("com.nd.erp.todo", "com.nd.erp.timetable", "com.nd.erp.myhabit", "com.nd.erp.atnd", "com.nd.erp.esop");
		mFrom = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Each call takes and removes the next started intent, and gives null when the host started no
	 * activity, as happens when the address goes to a fake component.
	 */
	private Intent open(String page) {
		AppFactory.instance().goPage(mFrom, page);
		return shadowOf(mApp).getNextStartedActivity();
	}

	private static String today() {
		// Formats in the device's default time zone, e.g. 2024-01-02, which is the date form the
		// order is stored under.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * Pairs are key then value, e.g. params("code", "T1", "sid", "old") gives {code=T1, sid=old};
	 * an odd count throws at pairs[i + 1].
	 */
	private static MapScriptable params(String... pairs) {
		MapScriptable ps = new MapScriptable();
		for (int i = 0; i < pairs.length; i += 2) {
			ps.put(pairs[i], pairs[i + 1]);
		}
		return ps;
	}

	@Test
	public void workbenchPagesOpenTheirScreens() {
		Intent workMain = open(ERP + "workMain");
		assertEquals(ErpMainWorkActivity.class.getName(), workMain.getComponent().getClassName());
		// The workMain start carries level "1", and a workbench built from that intent shows its
		// back button.
		assertEquals("1", workMain.getStringExtra("level"));
		Activity workbench = Robolectric.buildActivity(ErpMainWorkActivity.class, workMain).setup().get();
		assertEquals(View.VISIBLE, workbench.findViewById(R.id.back).getVisibility());
		assertEquals(ErpMainWorkActivity.class.getName(), open(ERP + "erpMain").getComponent().getClassName());
		assertEquals(CloudOfficeMainWorkActivity.class.getName(), open(ERP + "working_platform").getComponent().getClassName());
		assertEquals(ErpToolActivity.class.getName(), open(ERP + "allTools").getComponent().getClassName());
	}

	@Test
	public void getPageAnswersTheActivityOrTheFragment() {
		// page_type_key picks the class: erpMain as a fragment is the affair tool fragment, not
		// the workbench fragment that working_platform gives.
		assertEquals(AffairTransactionToolFragment.class.getName(), page("erpMain?page_type_key=fragment"));
		assertEquals(ErpMainWorkActivity.class.getName(), page("workMain?page_type_key=activity"));
		assertEquals(ErpMainWorkBenchFragment.class.getName(), page("working_platform?page_type_key=fragment"));
		assertEquals(CloudOfficeMainWorkActivity.class.getName(), page("working_platform?page_type_key=activity"));
		assertEquals(ErpFrontToolActivity.class.getName(), page("allTools?page_type_key=activity"));
		assertEquals(ErpToolFragment.class.getName(), page("allTools?page_type_key=fragment"));
		assertNull(AppFactory.instance().getPage(mApp, new PageUri(ERP + "todo")));
	}

	private String page(String address) {
		// Only for addresses that have a page, since a null wrapper would throw here.
		return AppFactory.instance().getPage(mApp, new PageUri(ERP + address)).getClassName();
	}

	@Test
	public void addressesOfOtherComponentsGoThroughTheHost() {
		// The intents these opens return are not checked; only the forwarded addresses recorded by
		// the fake components count.
		open(ERP + "attendance");
		open(ERP + "todo");
		open(ERP + "timeMgr");
		open(ERP + "pointReceive");
		// Forwarded with isIM=1 inserted after affairCode, as the expected list shows.
		open(ERP + "timeViewPage?affairCode=5&viewDate=2024-01-02&userCode=20001");
		// affairCode=-1 has no entry in the expected list, so this address forwards nothing.
		open(ERP + "timeViewPage?affairCode=-1");
		open(ERP + "todoDetail?code=9");
		open(ERP + "fastPlaceOrder?title=T&uid=1&uname=N");
		open(ERP + "fillAttendanceOrder?OrderType=2");
		// The for-result path with request code 7 ends up in the timetable fake as well, with its
		// query unchanged.
		AppFactory.instance().goPageForResult(new PageUri(ERP + "timeEditPage?EnAffair=A1&viewDate=2024-01-02"), new ICallBackListener() {
			public Activity getActivityContext() {
				return mFrom;
			}

			public int getRequestCode() {
				return 7;
			}
		});
		// The order matches the order of the calls above, each forwarded once.
		assertEquals(Arrays.asList("cmp://com.nd.erp.atnd/atndMain", "cmp://com.nd.erp.todo/todoMain",
				"cmp://com.nd.erp.timetable/mainPage", "cmp://com.nd.erp.myhabit/pointReceive",
				"cmp://com.nd.erp.timetable/timeViewPage?affairCode=5&isIM=1&viewDate=2024-01-02&userCode=20001",
				"cmp://com.nd.erp.todo/todoDetail?code=9", "cmp://com.nd.erp.todo/fastPlaceOrder?title=T&uid=1&uname=N",
				"cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=2",
				"cmp://com.nd.erp.timetable/timeEditPage?EnAffair=A1&viewDate=2024-01-02"), FakeComponent.PAGES);
	}

	@Test
	public void erpMessageOpensTheSopPageTheQuestionnaireOrTheSignedWebPage() throws Exception {
		// With isMobile=1 the message goes to the esop component unchanged.
		open(ERP + "erpOtherMsgJump?isMobile=1&pageCode=F1");
		assertEquals("cmp://com.nd.erp.esop/erpOtherMsgJump?isMobile=1&pageCode=F1", FakeComponent.PAGES.get(0));

		String web = URLEncoder.encode("http://erp.example/sop/Form.aspx?id=1", "UTF-8");
		// Without isMobile, the address carries an encrypted ToUrl and a URL-encoded weburl, and
		// the app's web view opens instead.
		Intent intent = open(ERP + "erpOtherMsgJump?ToUrl=" + PDescHelper.encrypt("/sop/Form.aspx") + "&weburl=" + web);
		assertEquals(OtherPagerWebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("示例协同工作平台", intent.getStringExtra("title"));
		String link = intent.getStringExtra("link");
		// The link is the decoded weburl with ToUrl and a sid added after it.
		assertTrue(link, link.startsWith("http://erp.example/sop/Form.aspx?id=1&ToUrl="));
		assertTrue(link, link.contains("&sid="));

		String question = ERP + "erpOtherMsgJump?ToUrl=" + PDescHelper.encrypt("/Question/Answer.aspx") + "&code=Q7&weburl=" + web;
		// While no questionnaire component is installed, a questionnaire address also falls back
		// to the web page.
		assertEquals(OtherPagerWebViewActivity.class.getName(), open(question).getComponent().getClassName());
		FakeComponent.install("com.nd.erp.questionnaire");
		// Once the questionnaire component is installed nothing is started, so open gives null;
		// install cleared PAGES, so the list holds only the answer_question address with the code.
		assertNull(open(question));
		assertEquals(Arrays.asList("cmp://com.nd.erp.questionnaire/answer_question?code=Q7"), FakeComponent.PAGES);
	}

	@Test
	public void fastHandleOrderHandlesTheOrderOnTheServer() throws Exception {
		// An open task order T1 for member 20001, dated today.
		ErpServer.get().addOrder("T1", "20001", "task", today());
		// The passed sid "old" does not stop the order being handled; the server marks T1 done.
		AppFactory.instance().triggerEvent(mApp, "com.nd.social.ERP/fastHandleOrder", params("code", "T1", "sid", "old"));
		assertTrue(Settle.until(() -> ErpServer.get().isDone("T1")));

		// A second attempt on the now handled order ends in a toast with the server's text.
		AppFactory.instance().triggerEvent(mApp, "com.nd.social.ERP/fastHandleOrder", params("code", "T1"));
		assertTrue(Settle.until(() -> "no open order T1".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void pageEventsGoThroughTheHost() {
		AppFactory.instance().triggerEvent(mApp, "com.nd.social.ERP/goPointReceive", new MapScriptable());
		AppFactory.instance().triggerEvent(mApp, "com.nd.social.ERP/goFastPlaceOrder", params("title", "T", "uid", "1"));
		AppFactory.instance().triggerEvent(mApp, "com.nd.social.ERP/handleSOP", params("pageCode", "F1", "pkey", "K", "title", "Sop"));
		// Missing keys are forwarded as empty values (uname=, weburl=, ToUrl=), and handleSOP adds
		// isMobile=1 and reorders the query.
		assertEquals(Arrays.asList("cmp://com.nd.erp.myhabit/pointReceive", "cmp://com.nd.erp.todo/fastPlaceOrder?title=T&uid=1&uname=",
				"cmp://com.nd.erp.esop/erpOtherMsgJump?pageCode=F1&pkey=K&isMobile=1&title=Sop&weburl=&ToUrl="), FakeComponent.PAGES);
	}

	@Test
	public void phoneNumberEventAnswersWithTheMobileFromTheServer() throws Exception {
		AppFactory.instance().registerEvent(mApp, "event_receive_erp_mobile_number", "com.nd.erp.todo", "onEvent", false);
		AppFactory.instance().triggerEvent(mApp, "com.nd.social.ERP/getUserPhoneNubmerEvent", params("workId", "P1"));
		assertTrue(Settle.until(() -> FakeComponent.EVENTS.size() == 1));
		assertEquals("13800000000", FakeComponent.EVENTS.get(0).get("mobile"));

		AppFactory.instance().triggerEvent(mApp, "com.nd.social.ERP/getUserPhoneNubmerEvent", params("workId", "P404"));
		// An unknown work id gives no event, so there is no condition to wait on; running for 500
		// ms and then checking the count still being 1 is the only check possible.
		Settle.run(500);
		assertEquals(1, FakeComponent.EVENTS.size());
	}

	@Test
	public void phoneProviderIsRegisteredAndAsksTheServer() throws Exception {
		// The provider map is private, so it is read by reflection; the cast is unchecked.
		Field field = AppFactory.class.getDeclaredField("mKvDataProviders");
		field.setAccessible(true);
		KvDataProviderBase provider = ((Map<String, KvDataProviderBase>) field.get(AppFactory.instance())).get("com.nd.erp.phone.provider");
		// The answer is JSON with phoneNum and errorMsg; a found person has an empty errorMsg, and
		// an unknown one has an empty phoneNum and the server's message.
		assertEquals("{\"phoneNum\":\"13800000000\",\"errorMsg\":\"\"}", provider.getString("P1"));
		assertEquals("{\"phoneNum\":\"\",\"errorMsg\":\"no person P404\"}", provider.getString("P404"));
	}
}
