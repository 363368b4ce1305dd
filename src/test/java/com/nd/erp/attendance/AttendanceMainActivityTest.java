/*
 * Opens the attendance main screen through the host against a local server seeded with punches and
 * a leave bill. It then walks the screen's list, calendar and bills tabs and its menu of new
 * bills. Settle.until polls until asynchronous loads have filled the adapters. Atnd.ready empties
 * the server before each test, so every record seen belongs to that test.
 */
package com.nd.erp.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.erp.attendance.entity.EnAppAttendanceDay;
import com.nd.erp.attendance.entity.EnAppQjBillInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ErpAttendance;
import standin.server.LocalServer;
import testsupport.Settle;

/** The attendance screen: its three tabs and the menu of new bills. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceMainActivityTest {

	/**
	 * The local server starts once per class; each test's data is cleared in setup instead.
	 */
	@BeforeClass
	public static void servers() throws Exception {
		LocalServer.start();
	}

	@Before
	public void ready() throws Exception {
		Atnd.ready();
	}

	@Test
	public void theMenuStartsEachKindOfBill() throws Exception {
		AttendanceMainActivity activity = Atnd.open("cmp://com.nd.erp.atnd/atndMain", AttendanceMainActivity.class);
		// Each row pairs a menu item id with the OrderType extra the fill-order screen should
		// receive. The last item is expected to pass -1.
		int[][] entries = {{R.id.leave, FillOrderActivity.ORDER_LEAVE_COMMON}, {R.id.takeoff, FillOrderActivity.ORDER_LEAVE_TAKEOFF}, {R.id.abnormal, FillOrderActivity.ORDER_ABNORMAL}, {R.id.other, -1}};
		for (int[] entry : entries) {
			// The popup is reopened every round, and the application shadow's latest popup window
			// is used, so each click lands on a freshly shown menu.
			activity.findViewById(R.id.right).performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			popup.getContentView().findViewById(entry[0]).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(FillOrderActivity.class.getName(), intent.getComponent().getClassName());
			// A default of 0 keeps a missing extra distinct from the expected -1.
			assertEquals(entry[1], intent.getIntExtra("OrderType", 0));
		}
	}

	/** Whether the list shows the month of the date (its last item is of that month). */
	private static boolean shows(AdapterView<?> list, String date) {
		// Compares the first seven characters (yyyy-MM) of the last item's date with those of the
		// given date. For example, 2026-10-05 matches any item date starting with 2026-10.
		Object last = list.getItemAtPosition(list.getCount() - 1);
		return ((EnAppAttendanceDay) last).getdDate().startsWith(date.substring(0, 7));
	}

	@Test
	public void tabsShowTheMonthTheCalendarAndMyBills() throws Exception {
		// Last month's first Monday has both punches, the Tuesday after only one.
		Calendar monday = Calendar.getInstance();
		// Steps from the first of last month to its first Monday, so the seeded day falls in the
		// month that one press of prev shows.
		monday.add(Calendar.MONTH, -1);
		monday.set(Calendar.DAY_OF_MONTH, 1);
		while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			monday.add(Calendar.DATE, 1);
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String date = day.format(monday.getTime());
		// Two punches make the Monday complete. The single punch on the Tuesday leaves that day
		// incomplete, which is what makes its row open an abnormal bill.
		ErpAttendance.get().addPunch(Atnd.ME, date + " 08:55");
		ErpAttendance.get().addPunch(Atnd.ME, date + " 18:05");
		monday.add(Calendar.DATE, 1);
		ErpAttendance.get().addPunch(Atnd.ME, day.format(monday.getTime()) + " 08:50");
		// This leave has fixed dates unrelated to the punch month. It is checked only on the bills
		// tab.
		Atnd.leave("13", "2026-11-02 09:00", "2026-11-02 18:00");

		AttendanceMainActivity activity = Atnd.open("cmp://com.nd.erp.atnd/atndMain", AttendanceMainActivity.class);
		activity.findViewById(R.id.prev).performClick();
		final ListView days = (ListView) activity.findViewById(R.id.list);
		// Row index is day of month minus one; for example, the 3rd is row 2.
		int first = Integer.parseInt(date.substring(8)) - 1;
		assertTrue(Settle.until(() -> days.getAdapter() != null && shows(days, date)));
		// The summary's count is expected to be 2, matching the two days that have punches.
		assertTrue(((TextView) activity.findViewById(R.id.summary)).getText().toString().startsWith("出勤 2 天"));
		View row = days.getAdapter().getView(first, null, days);
		assertEquals("08:55", ((TextView) row.findViewById(R.id.on)).getText().toString());
		assertEquals("18:05", ((TextView) row.findViewById(R.id.off)).getText().toString());
		// Clicking the complete day starts nothing. Clicking the incomplete next day starts the
		// fill-order screen as an abnormal bill carrying that day's date.
		days.performItemClick(null, first, 0);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		days.performItemClick(null, first + 1, 0);
		Intent abnormal = shadowOf(activity).getNextStartedActivity();
		assertEquals(FillOrderActivity.ORDER_ABNORMAL, abnormal.getIntExtra("OrderType", -1));
		assertEquals(day.format(monday.getTime()), day.format((Date) abnormal.getSerializableExtra("date")));

		((RadioGroup) activity.findViewById(R.id.rg)).check(R.id.calendar);
		// The tab switch loads asynchronously. This run lets the calendar view be installed before
		// prev is clicked.
		Settle.run(100);
		activity.findViewById(R.id.prev).performClick();
		final AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.grid);
		assertTrue(Settle.until(() -> grid.getAdapter() != null && shows(grid, date)));
		// Leading blank cells are the grid count minus the month's day count. For example, 35
		// cells for a 31-day month gives 4 blanks, so day d sits at blanks + d - 1.
		int blanks = grid.getCount() - monday.getActualMaximum(Calendar.DAY_OF_MONTH);
		grid.performItemClick(null, blanks + first, 0);
		assertEquals(date + " 上班 08:55 下班 18:05", ((TextView) activity.findViewById(R.id.detail)).getText().toString());

		((RadioGroup) activity.findViewById(R.id.rg)).check(R.id.orders);
		Settle.run(100);
		final ListView bills = (ListView) activity.findViewById(R.id.list);
		// The bills tab is expected to hold exactly one bill, the leave filed above.
		assertTrue(Settle.until(() -> bills.getAdapter() != null && bills.getCount() == 1));
		View bill = bills.getAdapter().getView(0, null, bills);
		assertEquals("请假", ((TextView) bill.findViewById(R.id.type)).getText().toString());
		assertEquals("2026-11-02 09:00 - 2026-11-02 18:00", ((TextView) bill.findViewById(R.id.time)).getText().toString());
		assertEquals("已提交", ((TextView) bill.findViewById(R.id.state)).getText().toString());
		// The click passes the bill object to the detail screen, and its kind code survives as 13.
		bills.performItemClick(null, 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("13", ((EnAppQjBillInfo) detail.getSerializableExtra("EnAppQjBillInfo")).getsKCode());
	}
}
