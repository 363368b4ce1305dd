/*
 * Files bills on the local server, opens the detail screen with the newest bill, and checks its
 * fields and the abort flow through a confirm dialog. A successful abort sets the server bill's
 * lState to 4 and installs a refill form of the matching kind in the same screen. Sending that
 * form is expected to update the same bill rather than add one: the count stays 1 and lState
 * returns to 1. When the period is checked out, the abort is refused and the bill keeps its state.
 */
package com.nd.erp.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.erp.attendance.util.BzAttendance;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.ErpAttendance;
import standin.server.LocalServer;
import testsupport.Settle;

/** A bill's detail: what it shows, the abort with its kind's action, the refill after it, and the checked-out period. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

	@BeforeClass
	public static void servers() throws Exception {
		LocalServer.start();
	}

	@Before
	public void ready() throws Exception {
		Atnd.ready();
	}

	/** Opens the detail of the user's newest bill, as the bills tab does. */
	private static OrderDetailActivity detail() throws Exception {
		// Index 0 of MGetMyBillList is the bill just filed, since setup empties the server and
		// each test files a single bill.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
		intent.putExtra("EnAppQjBillInfo", BzAttendance.MGetMyBillList().get(0));
		OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
		Settle.run(300);
		return activity;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(OrderDetailActivity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Clicks the cancel button, then confirm in the dialog it opens. Returns the dialog so its
	 * texts can still be read afterwards.
	 */
	private static Dialog abort(OrderDetailActivity activity) {
		activity.findViewById(R.id.cancel).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.confirm).performClick();
		return dialog;
	}

	private static Map<String, Object> bill() {
		// The server's record for the user's only bill, re-read on each call so state changes
		// show.
		return ErpAttendance.get().bills(Atnd.ME).get(0);
	}

	@Test
	public void anAbortedLeaveIsFilledAgain() throws Exception {
		Atnd.leave("17", "2026-11-02 09:00", "2026-11-02 18:00");
		OrderDetailActivity activity = detail();
		assertEquals("请假", text(activity, R.id.type));
		// The code field shows the server-assigned AutoCode.
		assertEquals(String.valueOf(bill().get("AutoCode")), text(activity, R.id.code));
		assertEquals("已提交", text(activity, R.id.state));
		assertEquals("2026-11-02 09:00", text(activity, R.id.start));
		assertEquals("2026-11-02 18:00", text(activity, R.id.end));
		assertEquals("family", text(activity, R.id.info));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.cancel).getVisibility());

		// The dialog names the bill's kind and shows its range, with two spaces on each side of
		// the dash.
		Dialog dialog = abort(activity);
		assertEquals("确定废弃这张请假单吗？", text(dialog.getWindow().getDecorView(), R.id.name));
		assertEquals("2026-11-02 09:00  -  2026-11-02 18:00", text(dialog.getWindow().getDecorView(), R.id.time));
		// The abort runs asynchronously; the refill form appearing in the container marks it as
		// done.
		assertTrue(Settle.until(() -> Atnd.form(activity) != null));
		assertEquals(4, bill().get("lState"));
		assertEquals("单据已废弃", ShadowToast.getTextOfLatestToast());
		assertEquals(FillLeaveOrderFragment.class, Atnd.form(activity).getClass());
		assertEquals(View.GONE, activity.findViewById(R.id.cancel).getVisibility());

		// Refills with an afternoon range. The assertions that follow show that the send reuses
		// the aborted bill instead of filing a second one.
		Atnd.form(activity).setTime(Atnd.time("2026-11-02 13:00"), Atnd.time("2026-11-02 18:00"));
		Atnd.send(activity, "half a day");
		assertTrue(Settle.until(activity::isFinishing));
		assertEquals(1, ErpAttendance.get().bills(Atnd.ME).size());
		assertEquals(1, bill().get("lState"));
		assertEquals("half a day", bill().get("sMemo"));
		assertEquals("17", bill().get("sKCode"));
	}

	@Test
	public void anAbnormalBillShowsItsTimes() throws Exception {
		Date day = Atnd.time("2026-11-03 00:00");
		// Abnormal times are sent as a comma-separated list. The detail shows them one per line,
		// each prefixed with the day.
		assertEquals(1, BzAttendance.MAddYCBill(null, new Date(), "forgot", day, "09:00,18:00").getCode());
		OrderDetailActivity activity = detail();
		assertEquals("考勤异常", text(activity, R.id.type));
		// The start row is hidden as a whole, via the label's parent; only the end row,
		// relabelled, carries the times.
		assertEquals(View.GONE, ((View) activity.findViewById(R.id.startLabel).getParent()).getVisibility());
		assertEquals("异常时间", text(activity, R.id.endLabel));
		assertEquals("2026-11-03 09:00\n2026-11-03 18:00", text(activity, R.id.end));
		abort(activity);
		assertTrue(Settle.until(() -> Atnd.form(activity) != null));
		assertEquals(FillAbnormalOrderFragment.class, Atnd.form(activity).getClass());
	}

	@Test
	public void aCheckedOutPeriodKeepsTheBill() throws Exception {
		Atnd.leave("13", "2026-11-02 09:00", "2026-11-02 18:00");
		OrderDetailActivity activity = detail();
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
		// Marks periods checked out through today. The abort that follows is expected to fail with
		// the server's message, install no form, and keep lState at 1.
		ErpAttendance.get().checkOutThrough(today);
		abort(activity);
		Settle.run(500);
		assertEquals("the period is checked out", ShadowToast.getTextOfLatestToast());
		assertNull(Atnd.form(activity));
		assertEquals(1, bill().get("lState"));

		// A fresh detail screen for the same bill no longer offers the cancel button.
		assertEquals(View.GONE, detail().findViewById(R.id.cancel).getVisibility());
	}
}
