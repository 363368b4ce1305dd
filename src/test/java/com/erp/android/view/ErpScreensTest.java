package com.erp.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.android.view.activity.ErpMainSettingActivity;
import com.erp.android.view.activity.ErpMainWorkActivity;
import com.erp.android.view.activity.ErpToolActivity;
import com.erp.android.view.activity.OtherPagerWebViewActivity;
import com.erp.android.view.adapter.PageFragmentAdapter;
import com.erp.service.cache.DiskLruCacheHelper;
import com.erp.service.common.CloudConfigManager;
import com.erp.service.userapi.UcUserInfoManager;
import com.erp.service.util.PreferenceUtil;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nd.erp.FakeComponent;
import nd.erp.sdk.util.PDescHelper;
import standin.server.ErpServer;
import standin.server.EsopServer;
import standin.server.LocalServer;
import testsupport.Pages;
import testsupport.Settle;

/** The workbench's screens, opened through the host, against the ERP server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ErpScreensTest {
	private static final String ERP = "cmp://com.nd.social.ERP/";
	private static final String USER = "20001";
	private Application mApp;
	private ErpServer mServer;

	@BeforeClass
	public static void servers() throws Exception {
		// Started once per class; every test shares the same server and only clears its data.
		LocalServer.start();
	}

	@Before
	public void setUp() throws Exception {
		mApp = RuntimeEnvironment.getApplication();
		mServer = ErpServer.get();
		mServer.clear();
		// Waiting for the stored user code means the sign-in has completed before any test seeds
		// data or opens a page.
		assertTrue(Settle.until(() -> USER.equals(PreferenceUtil.getString("user_code", ""))));
	}

	private static String today() {
		// Local date as yyyy-MM-dd, the form the seeded orders and schedules use for items dated
		// today.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static Map<String, Object> tab(String tag, boolean show) {
		// LinkedHashMap keeps tag before show, the same key order the saved setting JSON is
		// expected to have.
		Map<String, Object> tab = new LinkedHashMap<>();
		tab.put("tag", tag);
		tab.put("show", show);
		return tab;
	}

	private static List<String> texts(ViewGroup group) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// A channel child is either the label itself or a group whose first child is the
			// label.
			texts.add(((TextView) (child instanceof TextView ? child : ((ViewGroup) child).getChildAt(0))).getText().toString());
		}
		return texts;
	}

	private static List<String> tabs(Activity workbench) {
		return texts((ViewGroup) workbench.findViewById(R.id.rgChannel));
	}

	/** The badge over the tab, or null when it shows none. */
	private static String badge(Activity workbench, int tab) {
		View button = ((ViewGroup) workbench.findViewById(R.id.btnChannel)).getChildAt(tab);
		// Only FrameLayout buttons carry a badge, as their second child; a plain button and a
		// hidden badge both count as none.
		if (!(button instanceof FrameLayout) || ((FrameLayout) button).getChildAt(1).getVisibility() != View.VISIBLE) {
			return null;
		}
		return ((TextView) ((FrameLayout) button).getChildAt(1)).getText().toString();
	}

	private static List<String> grid(Activity workbench) {
		GridView grid = (GridView) workbench.findViewById(R.id.gridview);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each cell is built fresh from the adapter with no recycled view, so names can be
			// read whatever the grid has laid out.
			names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.erp_app_name)).getText().toString());
		}
		return names;
	}

	/** A row of the list, bound by its adapter. */
	private static View row(RecyclerView list, int position) {
		RecyclerView.Adapter adapter = list.getAdapter();
		// Creating and binding a holder directly lets rows off screen or not yet laid out be read
		// and clicked; each call returns a new view.
		RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
		adapter.bindViewHolder(holder, position);
		return holder.itemView;
	}

	/** Taps the add ("+") or remove ("-") button of the tool with that name. */
	private static void toolOp(RecyclerView list, String name, String op) {
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			View row = row(list, i);
			TextView button = row.findViewById(R.id.erp_tool_app_op);
			// A match needs a visible op button whose text is the op and a row name equal to the
			// tool's; only the first match is clicked.
			if (button != null && button.getVisibility() == View.VISIBLE && op.equals(button.getText().toString())
					&& name.equals(((TextView) row.findViewById(R.id.erp_tool_app_name)).getText().toString())) {
				button.performClick();
				return;
			}
		}
		// Fails the test when no row offers that op for that name.
		throw new AssertionError("no " + op + " for " + name);
	}

	@Test
	public void workbenchShowsTheInstalledTabsTheirPagesAndTheTodayBadges() throws Exception {
		FakeComponent.install("com.nd.erp.todo", "com.nd.erp.timetable", "com.nd.erp.esop");
		mServer.addOrder("T1", USER, "task", today());
		mServer.addOrder("T2", USER, "task", today());
		// T3 is dated in the past, so only T1 and T2 count toward the task badge of 2; the one
		// ESOP to-do gives the 审批 badge of 1.
		mServer.addOrder("T3", USER, "task", "2000-01-01");
		EsopServer.get().addTodo(USER, "请假单", "1", "100", "K1");
		Activity workbench = Pages.open(ERP + "workMain");
		assertTrue(Settle.until(() -> "2".equals(badge(workbench, 2)) && "1".equals(badge(workbench, 1))));
		assertEquals(Arrays.asList("日程", "审批", "任务"), tabs(workbench));

		PageFragmentAdapter pages = (PageFragmentAdapter) ((ViewPager) workbench.findViewById(R.id.vpNewsList)).getAdapter();
		assertEquals(3, pages.getCount());
		// each sign-in answer may rebuild the tabs, and each rebuild tells the first page after 100 ms
		// (twice when two rebuilds come that close): the pages are read from the adapter as it stands
		assertTrue(Settle.until(() -> ((FakeComponent.TabPage) pages.getItem(0)).selected >= 1));
		FakeComponent.TabPage task = (FakeComponent.TabPage) pages.getItem(2);
		int before = task.selected;
		// Tab buttons are found by an id equal to their index; clicking the third raises its
		// page's selected count by one and moves the pager to it.
		workbench.findViewById(2).performClick();
		assertEquals(before + 1, task.selected);
		assertEquals(2, ((ViewPager) workbench.findViewById(R.id.vpNewsList)).getCurrentItem());
	}

	@Test
	public void tabsComeFromTheServerSettingElseTheCachedOne() throws Exception {
		FakeComponent.install("com.nd.erp.todo", "com.nd.erp.timetable");
		// The cache key is the user code plus _setting; with no server config, this cached order,
		// task before schedule, decides the tabs.
		new DiskLruCacheHelper(mApp, "erp_workbench").put(USER + "_setting", "[{\"tag\":\"task\",\"show\":true},{\"tag\":\"schedule\",\"show\":true}]");
		Activity cached = Pages.open(ERP + "workMain");
		assertTrue(Settle.until(() -> Arrays.asList("任务", "日程").equals(tabs(cached))));

		// Once the server holds a setting it wins: esop and task are hidden, leaving 日程 alone.
		mServer.putConfig(USER, "app_work_main_", Arrays.asList(tab("schedule", true), tab("esop", false), tab("task", false)));
		Activity served = Pages.open(ERP + "workMain");
		assertTrue(Settle.until(() -> Collections.singletonList("日程").equals(tabs(served))));
	}

	@Test
	public void toolGridShowsUpToFourValidCommonToolsCachedForTheDay() throws Exception {
		FakeComponent.install("com.nd.erp.todo");
		mServer.addTool(1, "Office", 1, "A", "cmp://com.nd.erp.todo/a");
		mServer.addTool(1, "Office", 2, "B", "cmp://com.nd.erp.todo/b");
		mServer.addTool(1, "Office", 3, "C", "cmp://com.nd.erp.todo/c");
		mServer.addTool(1, "Office", 4, "D", "cmp://com.nd.erp.todo/d");
		// X links to a component that is not installed.
		mServer.addTool(1, "Office", 9, "X", "cmp://com.nd.erp.absent/x");
		mServer.putConfig(USER, "app_common_tools_", Arrays.asList(1, 9, 2, 3, 4));
		Activity first = Pages.open(ERP + "workMain");
		// The config names 1, 9, 2, 3, 4, yet the grid is expected to show A, B and C only: X is
		// left out and D is not shown.
		assertTrue(Settle.until(() -> Arrays.asList("A", "B", "C").equals(grid(first))));
		// Lets the first page finish its loading and caching before the config changes.
		Settle.run(300);

		mServer.putConfig(USER, "app_common_tools_", Arrays.asList(4));
		Activity workbench = Pages.open(ERP + "workMain");
		// The new config naming only tool 4 is not used on the same day: the grid still shows A, B
		// and C after another 300 ms.
		assertTrue(Settle.until(() -> Arrays.asList("A", "B", "C").equals(grid(workbench))));
		Settle.run(300);
		assertEquals(Arrays.asList("A", "B", "C"), grid(workbench));

		GridView grid = (GridView) workbench.findViewById(R.id.gridview);
		// Position 1 is B, so B's address is the one FakeComponent records.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		assertEquals(Arrays.asList("cmp://com.nd.erp.todo/b"), FakeComponent.PAGES);
		workbench.findViewById(R.id.more_app).performClick();
		Intent more = shadowOf(mApp).getNextStartedActivity();
		assertEquals(ErpToolActivity.class.getName(), more.getComponent().getClassName());
		// The more button passes the three shown tools to the tools screen in the commonTool
		// extra.
		assertEquals(3, ((List<?>) more.getSerializableExtra("commonTool")).size());
	}

	@Test
	public void settingsSaveTheTabsAndTheWorkbenchFollows() throws Exception {
		FakeComponent.install("com.nd.erp.todo", "com.nd.erp.timetable");
		mServer.putConfig(USER, "app_work_main_", Arrays.asList(tab("schedule", true), tab("task", true)));
		Activity workbench = Pages.open(ERP + "workMain");
		assertTrue(Settle.until(() -> Arrays.asList("日程", "任务").equals(tabs(workbench))));
		workbench.findViewById(R.id.seeting).performClick();
		Activity settings = Pages.next();
		assertTrue(settings instanceof ErpMainSettingActivity);
		RecyclerView list = settings.findViewById(R.id.tool_recycler);
		// One row per configured tab.
		assertEquals(2, list.getAdapter().getItemCount());

		// Hiding task is accepted; hiding schedule as well is refused with a toast, so at least
		// one tab stays shown.
		row(list, 1).findViewById(R.id.erp_setting_show).performClick();
		row(list, 0).findViewById(R.id.erp_setting_show).performClick();
		assertEquals("至少要显示一个标签", ShadowToast.getTextOfLatestToast());
		settings.findViewById(R.id.title_save).performClick();
		assertTrue(Settle.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("[{\"tag\":\"schedule\",\"show\":true},{\"tag\":\"task\",\"show\":false}]", mServer.savedConfig(USER, "app_work_main_"));
		// The workbench opened earlier follows the saved setting without being reopened.
		assertTrue(Settle.until(() -> Collections.singletonList("日程").equals(tabs(workbench))));
	}

	@Test
	public void affairsPageShowsTodaysCountsAndTheOverdueDots() throws Exception {
		mServer.addOrder("T1", USER, "task", today());
		mServer.addOrder("T2", USER, "task", today());
		mServer.addOrder("T3", USER, "task", "2000-01-01");
		mServer.addSchedule(USER, today());
		mServer.addSchedule(USER, "2000-01-01");
		// The page registered for erpMain as a fragment is looked up by class name and added to a
		// bare FragmentActivity, so it runs without its usual host.
		String cls = AppFactory.instance().getPage(mApp, new PageUri(ERP + "erpMain?page_type_key=fragment")).getClassName();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) Class.forName(cls).newInstance()).commitNow();
		ViewGroup tabs = host.findViewById(R.id.tab_layout);
		// With three orders seeded, one of them past, the first two tabs are expected to read 3;
		// only one of the two schedules is dated today, giving 今日日程(1).
		assertTrue(Settle.until(() -> Arrays.asList("当前待办(3)", "全部事务(3)", "今日日程(1)").equals(texts(tabs))));
		assertEquals("Tester的事务", ((TextView) host.findViewById(R.id.header_text_title)).getText().toString());
		assertEquals(View.GONE, host.findViewById(R.id.back).getVisibility());
		// The first tab's dot is expected to show and the third tab's to be gone.
		assertEquals(View.VISIBLE, ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).getVisibility());
		assertEquals(View.GONE, ((ViewGroup) tabs.getChildAt(2)).getChildAt(1).getVisibility());
	}

	@Test
	public void toolsScreenSavesExactlyFourCommonTools() throws Exception {
		FakeComponent.install("com.nd.erp.todo");
		mServer.addTool(1, "Office", 1, "A", "cmp://com.nd.erp.todo/a");
		mServer.addTool(1, "Office", 2, "B", "cmp://com.nd.erp.todo/b");
		mServer.addTool(2, "People", 3, "C", "cmp://com.nd.erp.todo/c");
		mServer.addTool(2, "People", 4, "D", "cmp://com.nd.erp.todo/d");
		mServer.addTool(2, "People", 5, "E", "http://erp.example/e.aspx");
		mServer.putConfig(USER, "app_common_tools_", Arrays.asList(1));
		Activity tools = Pages.open(ERP + "allTools");
		RecyclerView list = tools.findViewById(R.id.recylcerView);
		// Nine rows match a header and A for the common group, a header with A and B for Office,
		// and a header with C, D and E for People; row 1 being A is used at the end.
		assertTrue(Settle.until(() -> list.getAdapter().getItemCount() == 9));
		View common = row(list, 0);
		// The first click starts editing; the second tries to save with one tool and is refused.
		common.findViewById(R.id.erp_tool_group_edit).performClick();
		row(list, 0).findViewById(R.id.erp_tool_group_edit).performClick();
		assertEquals("请选择4个常用工具", ShadowToast.getTextOfLatestToast());

		row(list, 0).findViewById(R.id.erp_tool_group_edit).performClick();
		toolOp(list, "B", "+");
		toolOp(list, "C", "+");
		toolOp(list, "E", "+");
		// B, C and E make four with A, so adding D as a fifth is refused with the same toast.
		toolOp(list, "D", "+");
		assertEquals("请选择4个常用工具", ShadowToast.getTextOfLatestToast());
		toolOp(list, "E", "-");
		// Removing E frees a place for D, and the save then stores ids 1 to 4 in order.
		toolOp(list, "D", "+");
		row(list, 0).findViewById(R.id.erp_tool_group_edit).performClick();
		assertTrue(Settle.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("[1,2,3,4]", mServer.savedConfig(USER, "app_common_tools_"));

		row(list, 1).performClick();
		assertEquals(Arrays.asList("cmp://com.nd.erp.todo/a"), FakeComponent.PAGES);
	}

	@Test
	public void webPageLoadsTheSignedLinkWithItsBridge() throws Exception {
		String web = URLEncoder.encode("http://erp.example/sop/Form.aspx", "UTF-8");
		// ToUrl carries the path encrypted with PDescHelper, and weburl the full address
		// URL-encoded.
		Activity page = Pages.open(ERP + "erpOtherMsgJump?ToUrl=" + PDescHelper.encrypt("/sop/Form.aspx") + "&weburl=" + web);
		assertTrue(page instanceof OtherPagerWebViewActivity);
		assertEquals("示例协同工作平台", ((TextView) page.findViewById(R.id.header_text_title)).getText().toString());
		WebView view = (WebView) ((LinearLayout) page.findViewById(R.id.wb_content)).getChildAt(0);
		// The WebView loads exactly the link the activity put into its own intent.
		assertEquals(page.getIntent().getStringExtra("link"), shadowOf(view).getLastLoadedUrl());

		Object bridge = shadowOf(view).getJavascriptInterface("JSHostUtil");
		// getDeclaredMethod finds invoke on the bridge's own class, and setAccessible lets it be
		// called even if that class is not public.
		Method invoke = bridge.getClass().getDeclaredMethod("invoke", String.class, String.class);
		invoke.setAccessible(true);
		assertEquals(CloudConfigManager.getInstance().getIoa(), invoke.invoke(bridge, "getHostUrl", "{}"));
		assertEquals(UcUserInfoManager.getNdOid(), invoke.invoke(bridge, "getOrgId", "{}"));
		// No sid is stored in this test, and getSid is expected to answer an empty string.
		assertEquals("", invoke.invoke(bridge, "getSid", "{}"));

		// A returnBack path on another host also closes the page.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://mobile.app.example/morePoint/returnBack");
		assertTrue(page.isFinishing());
	}
}
