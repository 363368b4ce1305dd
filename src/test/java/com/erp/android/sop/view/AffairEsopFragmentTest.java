/*
 * Checks the SOP to-do lists the host hands out as fragments: the workbench list and the SOP page.
 * Both must show only the signed-in user's to-dos, and a click on an enabled row must open the
 * detail page. The workbench list must also reload by pull-to-refresh after a failed page load.
 * Each test resets the to-dos and waits for sign-in before building a fresh activity.
 */
package com.erp.android.sop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.erp.android.sop.Esop;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.server.ErpServer;
import standin.server.EsopServer;
import standin.server.StandInServer;
import testsupport.Settle;

/** The workbench's SOP to-do list and the SOP to-do page, as the host hands them out. */
@RunWith(RobolectricTestRunner.class)
public class AffairEsopFragmentTest {
	/**
	 * A new host activity for each test, built after sign-in so the fragments load as user 20001.
	 */
	private FragmentActivity mActivity;

	@BeforeClass
	public static void servers() throws Exception {
		Esop.servers();
	}

	@Before
	public void todos() throws Exception {
		// Cleared for each test, because the class setup runs once and each test adds its own
		// to-dos.
		EsopServer.get().clear();
		// The title holds & and %, to show it reaches the detail page unchanged; the returned
		// entry also takes an EndTime.
		EsopServer.get().addTodo("20001", "请假 A&B 100%", "1", "P100", "K1").put("EndTime", "2000-01-01 10:00:00");
		EsopServer.get().addTodo("20001", "采购审批", "0", "P200", "K2");
		// This to-do belongs to 20002, so neither list may show it, which is why two rows are
		// expected.
		EsopServer.get().addTodo("20002", "别人的", "1", "P100", "K3");
		// The lists request to-dos for user code 20001, so the test waits until that code is
		// known.
		Esop.signedIn();
		mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	@Test
	public void theWorkbenchListShowsTheUsersTodosAndOpensAMobileOne() throws Exception {
		RecyclerView list = show("AffairEsopFragment");
		// The list loads asynchronously, so its count is polled.
		assertTrue(Settle.until(() -> list.getAdapter().getItemCount() == 2));
		TextView status = (TextView) Esop.row(list, 0).findViewById(R.id.order_status);
		assertEquals(mActivity.getString(R.string.erp_esop_affair_order_status_over), status.getText().toString());
		// The to-do added with "0" is the second row, and its row is disabled.
		assertFalse(Esop.row(list, 1).isEnabled());

		Esop.row(list, 0).performClick();
		Intent detail = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(SopWebDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("请假 A&B 100%", detail.getStringExtra("title"));
		assertEquals("K1", detail.getStringExtra("voucherCode"));
	}

	@Test
	public void aFailedPageStillLetsAPullReload() throws Exception {
		// Twenty more to-dos make 21, all shown at first; scrolling to the last row then asks for
		// a further page.
		for (int i = 0; i < 20; i++) {
			EsopServer.get().addTodo("20001", "待办 " + i, "1", "P100", "K" + i);
		}
		RecyclerView list = show("AffairEsopFragment");
		assertTrue(Settle.until(() -> list.getAdapter().getItemCount() == 21));
		String todos = "/ServiceHost/ToDoList/json/getToDoList_SOPV2";
		// Swaps the to-do endpoint for one that fails with a 500, keeping the old handler to put
		// back in finally.
		ErpServer.Endpoint answer = ErpServer.get().endpoint(todos, request -> {
			throw new StandInServer.Failure(500, "ERP/INTERNAL_ERROR", "down");
		});
		try {
			Esop.row(list, 20);
			// The failed load must be reported with a toast.
			assertTrue(Settle.until(() -> ShadowToast.shownToastCount() > 0));
		} finally {
			ErpServer.get().endpoint(todos, answer);
		}
		// The server now holds one to-do, so a working refresh must replace all 21 rows with that
		// one.
		EsopServer.get().clear();
		EsopServer.get().addTodo("20001", "新的", "1", "P100", "K9");
		SwipeRefreshLayout pull = (SwipeRefreshLayout) mActivity.findViewById(R.id.srLayout);
		pull.setRefreshing(true);
		// setRefreshing alone does not notify the listener, so the listener is read by reflection
		// and called directly.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
		// Passes only if the earlier failure left the list able to reload and the spinner is
		// turned off afterwards.
		assertTrue(Settle.until(() -> list.getAdapter().getItemCount() == 1 && !pull.isRefreshing()));
	}

	@Test
	public void theSopPageShowsTheUsersTodos() throws Exception {
		RecyclerView list = show("MainSopFragment");
		assertTrue(Settle.until(() -> list.getAdapter().getItemCount() == 2));
		// On the SOP page the second row is the to-do named 采购审批.
		assertEquals("采购审批", ((TextView) Esop.row(list, 1).findViewById(R.id.order_name)).getText().toString());

		Esop.row(list, 0).performClick();
		assertEquals("请假 A&B 100%", shadowOf(mActivity).getNextStartedActivity().getStringExtra("title"));
	}

	/** Adds the fragment that the host names for the page, as the workbench does, and answers its list. */
	private RecyclerView show(String page) throws Exception {
		// The page name is resolved through the host; the fragment class it names needs a public
		// no-argument constructor.
		String name = AppFactory.instance().getPage(mActivity, new PageUri(Esop.CMP + page)).getClassName();
		Fragment fragment = (Fragment) Class.forName(name).newInstance();
		// commitNow attaches the fragment at once, so getView is not null on the next line.
		mActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return (RecyclerView) fragment.getView().findViewById(R.id.recycle_recycle);
	}
}
