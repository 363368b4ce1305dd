/*
 * Opens the fill-order screen through the host with various types and checks which form fragment
 * it installs. It also checks that each form posts a bill with the expected kind code to the local
 * attendance server, and that invalid input is refused with a toast. Bills are read back by index
 * from Atnd.bills(), in the order they were filed. Setup empties the server, so indexes count from
 * this test's first send.
 */
package com.nd.erp.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.LocalServer;
import testsupport.Settle;

/** The fill-order screen: the type chooser, each type's form sending its bill, the checks, reset and give-up. */
@RunWith(RobolectricTestRunner.class)
public class FillOrderActivityTest {
	/**
	 * The OrderType value is appended after this prefix.
	 */
	private static final String FORM = "cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=";

	@BeforeClass
	public static void servers() throws Exception {
		LocalServer.start();
	}

	@Before
	public void ready() throws Exception {
		Atnd.ready();
	}

	@Test
	public void withoutATypeTheChooserAsksAndLeavingItCloses() throws Exception {
		// type=51 is expected to preset no form, so the type chooser dialog opens. It lists eight
		// types, and picking position 3 installs the official-out form.
		FillOrderActivity activity = Atnd.open("cmp://com.nd.erp.atnd/atndForm?type=51", FillOrderActivity.class);
		Dialog chooser = ShadowDialog.getLatestDialog();
		ListView types = Atnd.list(chooser.getWindow().getDecorView());
		assertEquals(8, types.getCount());
		types.performItemClick(null, 3, 3);
		Settle.run(100);
		assertEquals(FillOfficalOutOrderFragment.class, Atnd.form(activity).getClass());
		assertEquals("公出", ((TextView) activity.findViewById(R.id.type)).getText().toString());
		assertFalse(activity.isFinishing());

		// Cancelling the chooser when no form has been chosen finishes the screen.
		activity = Atnd.open("cmp://com.nd.erp.atnd/atndForm?type=51", FillOrderActivity.class);
		ShadowDialog.getLatestDialog().cancel();
		Settle.run(100);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eachTypeSendsItsBill() throws Exception {
		// Each row holds the OrderType, the expected form class, and the expected kind code of the
		// sent bill. The code is null for types whose sending is not exercised here.
		Object[][] types = {{0, FillAbnormalOrderFragment.class, "2000"}, {1, FillLeaveOrderFragment.class, "18"},
				{2, FillLeaveOrderFragment.class, "13"}, {3, FillOvertimeOrderFragment.class, null},
				{4, FillOfficalOutOrderFragment.class, "19"}, {5, FillLeaveOrderFragment.class, "21"},
				{6, FillBreastfeedingLeaveOrderFragment.class, "5000"},
				{7, FillBreastfeedingLeaveModifyOrderFragment.class, "6000"}, {8, FillCancelOrderFragment.class, null}};
		for (Object[] type : types) {
			FillOrderActivity activity = Atnd.open(FORM + type[0] + "&dateStr=2026-11-03", FillOrderActivity.class);
			assertEquals(type[1], Atnd.form(activity).getClass());
			if (type[2] == null) {
				continue;
			}
			// The abnormal form needs its on-duty choice before sending. Its reason goes to
			// sReason, while the other forms store it in sMemo.
			if ("2000".equals(type[2])) {
				activity.findViewById(R.id.on_duty).performClick();
			}
			int before = Atnd.bills().size();
			Atnd.send(activity, "reason " + type[0]);
			// Finishing signals a successful send, and the new bill sits at index before.
			assertTrue(Settle.until(activity::isFinishing));
			Map<String, Object> bill = Atnd.bills().get(before);
			assertEquals(type[2], bill.get("sKCode"));
			assertEquals("reason " + type[0], "2000".equals(type[2]) ? bill.get("sReason") : bill.get("sMemo"));
			assertEquals("单据已提交", ShadowToast.getTextOfLatestToast());
		}
		// Index 0 is the abnormal bill and index 1 the first leave. With dateStr 2026-11-03, the
		// leave spans 09:00 to 18:00, giving lHour 9 and lHour2 9.0. The abnormal bill stores its
		// chosen time in sMemo and midnight as its start.
		Map<String, Object> abnormal = Atnd.bills().get(0);
		assertEquals("09:00", abnormal.get("sMemo"));
		assertEquals("2026-11-03 00:00", abnormal.get("dSDate"));
		Map<String, Object> leave = Atnd.bills().get(1);
		assertEquals("2026-11-03 09:00", leave.get("dSDate"));
		assertEquals("2026-11-03 18:00", leave.get("dEDate"));
		assertEquals("9", leave.get("lHour"));
		assertEquals("9.0", leave.get("lHour2"));
	}

	@Test
	public void aLeaveWithoutReasonOrWithAReversedRangeIsNotSent() throws Exception {
		FillOrderActivity activity = Atnd.open(FORM + "2&dateStr=2026-11-03", FillOrderActivity.class);
		// A whitespace-only reason counts as missing and is refused before any time check.
		Atnd.send(activity, " ");
		Settle.run(100);
		assertEquals("请填写事由", ShadowToast.getTextOfLatestToast());
		// An end before the start is refused with a toast. No bill is stored and the screen stays
		// open.
		Atnd.form(activity).setTime(Atnd.time("2026-11-03 18:00"), Atnd.time("2026-11-03 09:00"));
		Atnd.send(activity, "sick");
		Settle.run(300);
		assertEquals("结束时间须晚于开始时间", ShadowToast.getTextOfLatestToast());
		assertTrue(Atnd.bills().isEmpty());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void resetRebuildsTheChosenFormAndGiveUpCloses() throws Exception {
		// OrderType 8 presets the cancel form, without the chooser.
		FillOrderActivity activity = Atnd.open(FORM + "8", FillOrderActivity.class);
		AbstractFillOrderFragment form = Atnd.form(activity);
		// Opening the chooser and leaving it keeps the preset form.
		activity.findViewById(R.id.type).performClick();
		ShadowDialog.getLatestDialog().cancel();
		// Reset installs a new instance of the same form class in place of the old one.
		activity.findViewById(R.id.reset).performClick();
		Settle.run(100);
		assertNotSame(form, Atnd.form(activity));
		assertEquals(FillCancelOrderFragment.class, Atnd.form(activity).getClass());
		assertEquals("销假", ((TextView) activity.findViewById(R.id.type)).getText().toString());
		// Give-up finishes the screen without sending anything.
		activity.findViewById(R.id.giveup).performClick();
		assertTrue(activity.isFinishing());
	}
}
