/*
 * Covers two forms of the fill-order screen against local ERP and attendance servers. The
 * cancel-leave form picks an existing leave bill, and its range must stay inside that bill. The
 * overtime form needs a project from a searchable dialog plus a nature choice. Class setup adds a
 * three-project tree once; each test's setup clears only the attendance bills. The overtime test
 * runs twice, so the second pass sees the project chosen in the first pass listed first.
 */
package com.nd.erp.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;

import java.util.Date;
import java.util.Map;

import nd.erp.android.bz.BzSysFrame;
import nd.erp.android.bz.BzUserKeyPairConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.ErpServer;
import standin.server.LocalServer;
import testsupport.Settle;

/** The cancel-leave form (a part of a leave bill) and the overtime form (project, nature, pay class). */
@RunWith(RobolectricTestRunner.class)
public class OrderFormsTest {
	private static final String FORM = "cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=";

	@BeforeClass
	public static void servers() throws Exception {
		LocalServer.start();
		// Adds a level-1 project 07 and its two level-2 children. A search for Gamma is expected
		// to leave the single entry 0701, shown as Gamma-Gamma site.
		ErpServer.get().addProject("07", "Gamma", "", 1);
		ErpServer.get().addProject("0700", "Lobby", "07", 2);
		ErpServer.get().addProject("0701", "Gamma site", "07", 2);
	}

	@Before
	public void ready() throws Exception {
		Atnd.ready();
	}

	@Test
	public void aCancelLeaveMustLieInsideTheLeaveBill() throws Exception {
		Atnd.leave("13", "2026-11-02 09:00", "2026-11-04 18:00");
		FillOrderActivity activity = Atnd.open(FORM + "8", FillOrderActivity.class);
		// The picker lists the user's leave bills; here there is exactly one.
		activity.findViewById(R.id.cancel_order).performClick();
		ListView leaves = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(1, leaves.getCount());
		TextView kind = (TextView) leaves.getAdapter().getView(0, null, leaves).findViewById(R.id.type);
		assertEquals("事假", kind.getText().toString());
		leaves.performItemClick(null, 0, 0);
		// Picking a leave writes its kind and range onto the button and sets the end time field to
		// the leave's end.
		assertEquals("事假   2026-11-02 09:00 - 2026-11-04 18:00",
				((TextView) activity.findViewById(R.id.cancel_order)).getText().toString());
		assertEquals("2026-11-04 18:00", ((TextView) activity.findViewById(R.id.end_time)).getText().toString());

		// A start before the leave's start is refused with a toast, and nothing is sent.
		Atnd.form(activity).setTime(Atnd.time("2026-11-01 09:00"), Atnd.time("2026-11-02 18:00"));
		Atnd.send(activity, "back early");
		assertEquals("销假时间须在请假时间之内", ShadowToast.getTextOfLatestToast());

		// A range inside the leave is sent as a cancel bill with kind code 4000. Its sCancelCode
		// is the leave's AutoCode, and 09:00 to 18:00 gives lHour 9.
		Atnd.form(activity).setTime(Atnd.time("2026-11-03 09:00"), Atnd.time("2026-11-03 18:00"));
		Atnd.send(activity, "back early");
		assertTrue(Settle.until(activity::isFinishing));
		assertEquals("销假单已提交", ShadowToast.getTextOfLatestToast());
		// Index 1, because the leave filed first is at index 0.
		Map<String, Object> cancel = Atnd.bills().get(1);
		assertEquals("4000", cancel.get("sKCode"));
		assertEquals(String.valueOf(Atnd.bills().get(0).get("AutoCode")), cancel.get("sCancelCode"));
		assertEquals("2026-11-03 09:00", cancel.get("dSDate"));
		assertEquals("9", cancel.get("lHour"));
	}

	@Test
	public void overtimeSendsTheProjectNatureAndPayClass() throws Exception {
		// An epoch sync date for this key is expected to make the base-data import run. The poll
		// waits until the project can be found by name.
		BzUserKeyPairConfig.setUserKeyPairConfig("100", "syncBaseDate", new Date(0));
		BzSysFrame.asyncImportBaseDataIfNeed();
		assertTrue(Settle.until(() -> !BzSysFrame.getProject("Gamma").isEmpty()));
		// Each row holds a nature radio id, the expected kind code, and the pay class. The pay
		// class is sent zero-padded, so 1 becomes 01.
		int[][] natures = {{R.id.weekday, 11, 1}, {R.id.other_nature, 12, 2}};
		for (int[] nature : natures) {
			FillOrderActivity activity = Atnd.open(FORM + "3&dateStr=2026-11-07", FillOrderActivity.class);
			// Sending without a project is refused first.
			Atnd.send(activity, "release");
			assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());

			activity.findViewById(R.id.project).performClick();
			AlertDialog projects = (AlertDialog) ShadowDialog.getLatestDialog();
			final ListView list = Atnd.list(projects.getWindow().getDecorView());
			// The dialog's list fills asynchronously, with more than one entry before filtering.
			assertTrue(Settle.until(() -> list.getCount() > 1));
			if (nature[2] == 2) {
				// The project picked the first time is an often-used one now: it comes first.
				assertEquals("Gamma-Gamma site", ((Map<?, ?>) list.getItemAtPosition(0)).get("text"));
			}
			((EditText) projects.getWindow().getDecorView().findFocus()).setText("Gamma");
			assertTrue(Settle.until(() -> list.getCount() == 1));
			list.performItemClick(null, 0, 0);
			assertEquals("Gamma-Gamma site", ((TextView) activity.findViewById(R.id.project)).getText().toString());

			((RadioGroup) activity.findViewById(R.id.nature)).check(nature[0]);
			Atnd.send(activity, "release");
			assertTrue(Settle.until(activity::isFinishing));
			assertEquals("加班单已提交", ShadowToast.getTextOfLatestToast());
			Map<String, Object> bill = Atnd.bills().get(Atnd.bills().size() - 1);
			assertEquals(String.valueOf(nature[1]), bill.get("sKCode"));
			assertEquals("0" + nature[2], bill.get("sOverClass"));
			assertEquals("0701", bill.get("sProjectCode"));
			assertEquals("Gamma-Gamma site", bill.get("sProjectName"));
		}
	}
}
