/*
 * Checks the birthday list screen against BirthdayWishesServer: people are seeded with today's or
 * another day's birthday, the screen is opened through Host.goPage, and rows are found by their
 * name text. Blessing is checked on the row, on the server's count and on the list saved locally
 * by PreloadInfoOperator.
 */
package com.nd.module_birthdaywishes.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.Host;
import com.nd.module_birthdaywishes.cache.BirthdayWishesCache;
import com.nd.module_birthdaywishes.db.operators.PreloadInfoOperator;
import com.nd.module_birthdaywishes.model.BirthdayWishesUser;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.BirthdayWishesServer;
import standin.server.LocalServer;
import testsupport.Settle;

@RunWith(RobolectricTestRunner.class)
public class BirthdayWishesUsersActivityV2Test {

	@BeforeClass
	public static void servers() throws Exception {
		LocalServer.start();
	}

	/** The list, once the server's answer with that user is on it. */
	private static BirthdayWishesUsersActivityV2 open(String query, String name) throws Exception {
		Intent started = Host.goPage("cmp://com.nd.social.birthdaywishes/birthdaywishes_users" + query);
		BirthdayWishesUsersActivityV2 activity = Robolectric.buildActivity(BirthdayWishesUsersActivityV2.class, started).setup().get();
		RecyclerView list = activity.findViewById(R.id.recycler_view);
		// Lays the list out by hand at 1080 by 8000 on each poll so rows get bound, until a row
		// with the given name is attached.
		assertTrue(Settle.until(() -> {
			list.measure(0, 0);
			list.layout(0, 0, 1080, 8000);
			return row(activity, name) != null;
		}));
		return activity;
	}

	/**
	 * Searches only attached children, so null means the name is not on screen.
	 */
	private static View row(BirthdayWishesUsersActivityV2 activity, String name) {
		RecyclerView list = activity.findViewById(R.id.recycler_view);
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (name.equals(((TextView) child.findViewById(R.id.flowview_item_text_name)).getText().toString())) {
				return child;
			}
		}
		return null;
	}

	@Test
	public void listsTodaysBirthdaysWithTopUsersFirstAndMarked() throws Exception {
		BirthdayWishesServer.get().addPerson("32001", "Dana", "Sales", "s", 2015, Host.today());
		// Eve's birthday is any day but today: 0101, or 0102 when today is 0101.
		BirthdayWishesServer.get().addPerson("32002", "Eve", "Sales", "", 2024, "0101".equals(Host.today()) ? "0102" : "0101");
		// topUids puts 32001 first, and the percent-encoded topFlag must appear decoded as the
		// row's mark.
		BirthdayWishesUsersActivityV2 activity = open("?topUids=32001&topFlag=%E7%BE%A4%E5%8F%8B", "Dana");

		RecyclerView list = activity.findViewById(R.id.recycler_view);
		View first = list.getChildAt(0);
		assertEquals("Dana", ((TextView) first.findViewById(R.id.flowview_item_text_name)).getText().toString());
		assertEquals("群友", ((TextView) first.findViewById(R.id.user_mark)).getText().toString());
		// The "s" seeded for Dana must surface as this performance label.
		assertEquals("卓越绩效", ((TextView) first.findViewById(R.id.tv_staff_performance)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.btn_bless).getVisibility());
		// Eve, not born today, is not listed.
		assertNull(row(activity, "Eve"));
	}

	@Test
	public void blessingRaisesTheCountAndTheSavedList() throws Exception {
		BirthdayWishesServer.get().addPerson("32003", "Finn", "Ops", "", 2020, Host.today());
		BirthdayWishesUsersActivityV2 activity = open("", "Finn");
		View finn = row(activity, "Finn");

		finn.findViewById(R.id.btn_bless).performClick();
		assertTrue(Settle.until(() -> BirthdayWishesServer.get().blessCount("32003") == 1));
		// After the server count reaches 1 the extra wait lets the row update; no toast means no
		// error was reported.
		Settle.run(300);

		assertEquals(View.GONE, finn.findViewById(R.id.btn_bless).getVisibility());
		assertEquals("1", ((TextView) finn.findViewById(R.id.tv_bless_count)).getText().toString());
		assertNull(ShadowToast.getLatestToast());
		// Reads the list saved for the current time stamp, user id 20001 and the cache's env; the
		// loop keeps the last match, and a missing Finn fails with a null pointer.
		BirthdayWishesUsers saved = PreloadInfoOperator.queryBirthdayWishesUsers(activity,
				Long.parseLong(AvatarSizeHolder.getLocalNowTimeStamp()), "20001", BirthdayWishesCache.getInstance().getEnv());
		BirthdayWishesUser savedFinn = null;
		for (BirthdayWishesUser user : saved.getItems()) {
			savedFinn = "32003".equals(user.getUser_id()) ? user : savedFinn;
		}
		assertTrue(savedFinn.getBless_info().isBlessed());
		assertEquals(1, savedFinn.getBless_info().getBless_count());
	}

	@Test
	public void alreadyBlessedShowsAsBlessed() throws Exception {
		BirthdayWishesServer.get().addPerson("32004", "Gus", "Ops", "", 2020, Host.today());
		// Blessing through the API before opening makes the list load Gus as already blessed:
		// bless hidden, flowers shown.
		BirthdayWishesApi.blessUser("32004");
		View gus = row(open("", "Gus"), "Gus");

		assertEquals(View.GONE, gus.findViewById(R.id.btn_bless).getVisibility());
		assertEquals(View.VISIBLE, gus.findViewById(R.id.btn_send_flowers).getVisibility());
		assertEquals("1", ((TextView) gus.findViewById(R.id.tv_bless_count)).getText().toString());
	}
}
