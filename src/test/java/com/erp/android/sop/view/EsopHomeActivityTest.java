/*
 * Drives the ESOP home screen against the local EsopServer. Each test starts from the forms and
 * instances that open() seeds, signs in and opens the home page, then clicks tabs and buttons. It
 * waits through Settle until the badges and lists show what the seeded data implies. tab() clicks
 * a tab and returns the RecyclerView of the fragment in llyt_container, and every later lookup
 * goes through fragmentView(), so it sees whichever fragment is shown at that moment.
 */
package com.erp.android.sop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.erp.android.sop.Esop;
import com.nd.app.factory.yougaozhuan.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.EsopServer;
import testsupport.Pages;
import testsupport.Settle;

/** The ESOP home: badges from the form center counts, the list tabs, their paging, search, urge and read. */
@RunWith(RobolectricTestRunner.class)
public class EsopHomeActivityTest {
	private EsopHomeActivity mHome;

	@BeforeClass
	public static void servers() throws Exception {
		Esop.servers();
	}

	@Before
	public void open() throws Exception {
		EsopServer server = EsopServer.get();
		// Clearing first keeps instances added by an earlier test out of the counts asserted here.
		server.clear();
		server.addForm(100, "请假单", 1, "", false);
		server.addForm(200, "采购单", 0, "Report/buy.aspx?id=1", false);
		// K1's deal line is a fixed past date; the first test expects the first approval row, a
		// 请假单, to show 未知 in its date field.
		server.addInstance(2, 1, 100, "K1", 1).put("DDealLine", "2000-01-01 00:00:00");
		server.addInstance(2, 2, 200, "K2", 1);
		server.addInstance(2, 3, 100, "K3", 2);
		server.addInstance(3, 4, 100, "K4", 1);
		// Sign-in comes after seeding and before the page opens, so the first count request
		// already sees these instances.
		Esop.signedIn();
		mHome = Pages.open(Esop.CMP + "esopHome", EsopHomeActivity.class);
	}

	@Test
	public void badgesShowTheCountsAndATabShowsItsList() throws Exception {
		// K1 and K2 are added with first argument 2 and last argument 1, matching the approval
		// badge of 2; the single instance with first argument 3 matches the send badge of 1.
		assertTrue(Settle.until(() -> "2".equals(text(R.id.tv_approvalOrder))));
		assertEquals(View.VISIBLE, mHome.findViewById(R.id.tv_approvalOrder).getVisibility());
		// No instance here has first argument 1, so the my-apply badge is hidden as INVISIBLE
		// rather than showing zero.
		assertEquals(View.INVISIBLE, mHome.findViewById(R.id.tv_myApply).getVisibility());
		assertEquals("1", text(R.id.tv_sendOrder));
		RecyclerView list = tab(R.id.rlyt_approvalOrder);
		assertEquals("请假单", rowText(list, 0, R.id.tv_orderName));
		assertEquals("未知", rowText(list, 0, R.id.tv_date));
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals("2", ((TextView) fragmentView().findViewById(R.id.tv_noActionCount)).getText().toString());
		// Toggling the action filter narrows the two approval rows to one; the result is waited
		// for because the list reloads asynchronously.
		fragmentView().findViewById(R.id.rlyt_action).performClick();
		assertTrue(Settle.until(() -> list.getAdapter().getItemCount() == 1));
		// The remaining row's button is expected to open the native detail activity.
		Esop.row(list, 0).findViewById(R.id.btn_order).performClick();
		Pages.next(mHome, SopWebDetailActivity.class);
	}

	@Test
	public void aConditionSearchNarrowsTheListAndSaysWhenNothingMatches() throws Exception {
		RecyclerView list = tab(R.id.rlyt_approvalOrder);
		// The returned view is not used; asking for row 1 first means both unsearched rows are
		// there before the search panel opens.
		Esop.row(list, 1);
		mHome.findViewById(R.id.iv_shortTopSearch).performClick();
		// Before any search the title still names the approval tab.
		assertEquals(mHome.getString(R.string.ERP_ESOP_Tip_MyApproval), text(R.id.tv_title));
		((EditText) fragmentView().findViewById(R.id.et_orderName)).setText("采购");
		fragmentView().findViewById(R.id.btn_search).performClick();
		// Only 采购单 contains 采购, so one row is expected, and the title switches to the
		// search-result text.
		assertTrue(Settle.until(() -> list.getAdapter().getItemCount() == 1 && list.getVisibility() == View.VISIBLE));
		assertEquals(mHome.getString(R.string.ERP_ESOP_Search_Result), text(R.id.tv_title));
		assertEquals("采购单", rowText(list, 0, R.id.tv_orderName));

		mHome.findViewById(R.id.iv_shortTopSearch).performClick();
		((EditText) fragmentView().findViewById(R.id.et_orderCode)).setText("99");
		fragmentView().findViewById(R.id.btn_search).performClick();
		assertTrue(Settle.until(() -> fragmentView().findViewById(R.id.flEmptyView).getVisibility() == View.VISIBLE));
		assertEquals(mHome.getString(R.string.ERP_ESOP_NoSearch_Forms), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openingACcFormMarksItReadAndUpdatesTheCount() throws Exception {
		RecyclerView list = tab(R.id.rlyt_sendOrder);
		Esop.row(list, 0).findViewById(R.id.btn_orderOne).performClick();
		Pages.next(mHome, SopWebDetailActivity.class);
		assertTrue(Settle.until(() -> mHome.findViewById(R.id.tv_sendOrder).getVisibility() == View.INVISIBLE));
		// Instance 4 is the only one seeded with first argument 3; opening it is expected to mark
		// its message 已阅 on the server, which hides the badge and empties the send list.
		assertEquals("已阅", EsopServer.get().readMessage(4));
		assertTrue(Settle.until(() -> list.getAdapter().getItemCount() == 0));
	}

	@Test
	public void myApplicationsPageOnScrollAndUrgeADealingOne() throws Exception {
		// Instances 11 to 21 go to my-apply, the last (i == 11) in state 3; instance 30 in state 2
		// is added below.
		for (int i = 1; i <= 11; i++) {
			EsopServer.get().addInstance(1, 10 + i, 100, "A" + i, i == 11 ? 3 : 1);
		}
		EsopServer.get().addInstance(1, 30, 100, "A30", 2).put("DFinishTime", "2024-03-01 10:00:00");
		RecyclerView list = tab(R.id.rlyt_myApply);
		// Only 10 of the 11 rows arrive at first; scrolling past the end loads the next page.
		assertTrue(Settle.until(() -> list.getAdapter().getItemCount() == 10));
		list.scrollBy(0, 100000);
		assertTrue(Settle.until(() -> list.getAdapter().getItemCount() == 11));
		// Row 0 is instance 11, the first added, shown as 处理中; its button is expected to record
		// one urge for id 11.
		assertEquals("处理中", rowText(list, 0, R.id.tv_state));

		Esop.row(list, 0).findViewById(R.id.btn_orderOne).performClick();
		assertTrue(Settle.until(() -> EsopServer.get().urges(11) == 1));
		assertTrue(Settle.until(() -> mHome.getString(R.string.ERP_ESOP_Urge_Success).equals(ShadowToast.getTextOfLatestToast())));

		// The action filter switches to instance 30, the one in state 2, whose state cell shows
		// its DFinishTime instead of a state word.
		fragmentView().findViewById(R.id.rlyt_action).performClick();
		assertTrue(Settle.until(() -> list.getAdapter().getItemCount() == 1));
		assertEquals("2024-03-01 10:00:00", rowText(list, 0, R.id.tv_state));
	}

	/** Clicks the tab and answers the list of the fragment it shows, once loaded. */
	private RecyclerView tab(int tabId) throws Exception {
		mHome.findViewById(tabId).performClick();
		// Waits until the container holds a fragment whose view has rv_form_data; before its view
		// exists, getView() answers null.
		assertTrue(Settle.until(() -> fragmentView() != null && fragmentView().findViewById(R.id.rv_form_data) != null));
		return (RecyclerView) fragmentView().findViewById(R.id.rv_form_data);
	}

	private View fragmentView() {
		return mHome.getSupportFragmentManager().findFragmentById(R.id.llyt_container).getView();
	}

	private String text(int id) {
		return ((TextView) mHome.findViewById(id)).getText().toString();
	}

	private static String rowText(RecyclerView list, int position, int id) throws Exception {
		return ((TextView) Esop.row(list, position).findViewById(id)).getText().toString();
	}
}
