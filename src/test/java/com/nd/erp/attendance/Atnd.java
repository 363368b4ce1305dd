package com.nd.erp.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;

import com.nd.erp.attendance.util.BzAttendance;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nd.erp.sdk.ErpUserConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.ErpAttendance;
import testsupport.Settle;

/** What the attendance tests share: the signed-in user's code and bills, opening a page through the host, a leave bill. */
final class Atnd {
	static final String ME = "20001";

	private Atnd() {
	}

	/** Empties the attendance server and waits until the sign-in work knows the user's code. */
	static void ready() throws Exception {
		ErpAttendance.get().clear();
		assertTrue(Settle.until(() -> ME.equals(ErpUserConfig.getInstance().getUserCode())));
	}

	/** Opens the page through the host and builds the screen it starts, which must be cls. */
	static <T extends Activity> T open(String page, Class<T> cls) throws Exception {
		AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), page);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		Settle.run(200);
		return activity;
	}

	/** The bills that the server holds for the user. */
	static List<Map<String, Object>> bills() {
		return ErpAttendance.get().bills(ME);
	}

	/** The form the screen shows in its container. */
	static AbstractFillOrderFragment form(FragmentActivity activity) {
		return (AbstractFillOrderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** Types the reason into the form and sends it. */
	static void send(FragmentActivity activity, String reason) {
		((TextView) activity.findViewById(R.id.reason)).setText(reason);
		activity.findViewById(R.id.commit).performClick();
	}

	/** The first list in the view. */
	static ListView list(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = list(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static Date time(String text) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(text);
	}

	/** Files a common leave of that kind (13 to 17, 23) through the server. */
	static void leave(String kind, String start, String end) throws Exception {
		assertEquals(1, BzAttendance.MAddBill("MAddEventBill", null, new Date(), "family", time(start), time(end), kind,
				"8", "9", "0", "9.0", "540").getCode());
	}
}
