/*
 * Checks the screens that show what a user has received: the bless list, the surprise overview
 * with counts per kind and the senders, the surprise player, the bonus list and the birthday
 * reminder. Data is created and screens are opened as different users through Host.as. Pages are
 * reached by address through Host.goPage. open() checks that the captured intent names the
 * expected screen before building it. surprise() creates a surprise of one kind for a user in the
 * current year, as whoever is signed in.
 */
package com.nd.module_birthdaywishes.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.Host;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.surprise.content.BirthdayWishesSurpriseContent;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import standin.server.BirthdayWishesServer;
import standin.server.LocalServer;
import testsupport.Settle;

/** What the user received: the blessings, the surprises and their kinds, the reminder. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayWishesReceivedTest {
	/**
	 * The prefix that each page address below extends.
	 */
	private static final String PAGE = "cmp://com.nd.social.birthdaywishes/";
	/**
	 * Uids of the two senders used below.
	 */
	private static final long CHEN = 2079443248L;
	private static final long LIN = 2079452672L;

	@BeforeClass
	public static void servers() throws Exception {
		LocalServer.start();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent started) {
		// Fails early if the address leads to a different screen.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/**
	 * Returns Void, so it fits the Callable that Host.as expects.
	 */
	private static Void surprise(String to, BirthdayWishesSurpriseType type, String text) throws Exception {
		BirthdayWishesSurprise surprise = new BirthdayWishesSurprise();
		surprise.setType(type);
		surprise.setContent(new BirthdayWishesSurpriseContent());
		surprise.getContent().setText(text);
		surprise.setBirth_user_id(to);
		surprise.setYear(Calendar.getInstance().get(Calendar.YEAR));
		BirthdayWishesApi.createSurprise(surprise);
		return null;
	}

	@Test
	public void theBlessListShowsWhoBlessedTheUser() throws Exception {
		// The birthday is given as MMdd.
		BirthdayWishesServer.get().addPerson("41001", "Nora", "R&D", "", 2020, "0229");
		// The bless is sent by the LIN user, so the recipient's list must show that sender's name
		// and one blessing.
		Host.as(LIN, () -> BirthdayWishesApi.blessUser("41001"));
		Host.as(41001, () -> {
			BirthdayWishesBlessListActivity list = open(BirthdayWishesBlessListActivity.class, Host.goPage(PAGE + "birthdaywishes_bless_list"));
			assertTrue(Settle.until(() -> Host.shown(list).contains("林芳")));
			assertTrue(Host.shown(list).contains("共收到1条祝福"));
			return null;
		});
		// A user with no blessings sees the empty-list text.
		Host.as(41002, () -> {
			BirthdayWishesBlessListActivity list = open(BirthdayWishesBlessListActivity.class, Host.goPage(PAGE + "birthdaywishes_bless_list"));
			assertTrue(Settle.until(() -> Host.shown(list).contains("还没有收到祝福")));
			return null;
		});
	}

	@Test
	public void mySurprisesCountTheKindsAndSendersAndOpenEachKind() throws Exception {
		// Two photo surprises and one bonus from two senders make 3 surprises from 2 colleagues, a
		// photo count of 2 and two entries in the sender grid.
		Host.as(CHEN, () -> surprise("41003", BirthdayWishesSurpriseType.PHOTO, "Photos from Chen"));
		Host.as(CHEN, () -> surprise("41003", BirthdayWishesSurpriseType.BONUS, null));
		Host.as(LIN, () -> surprise("41003", BirthdayWishesSurpriseType.PHOTO, "Photos from Lin"));
		Host.as(41003, () -> {
			BirthdayWishesSurprisesMainActivity mine = open(BirthdayWishesSurprisesMainActivity.class, Host.goPage(PAGE + "birthdaywishes_bless_mine"));
			assertTrue(Settle.until(() -> Host.shown(mine).contains("共收到3个惊喜，来自2位同事")));
			assertTrue(Host.shown(mine).contains("照片惊喜（2）"));
			assertEquals(2, ((GridView) mine.findViewById(R.id.gv_senders)).getAdapter().getCount());

			ListView kinds = mine.findViewById(R.id.lv_surprise_types);
			// The first kind is photos, and clicking it starts the player.
			kinds.performItemClick(kinds.getChildAt(0), 0, 0);
			Intent photos = shadowOf(mine).getNextStartedActivity();
			BirthdayWishesPlaySurpriseActivity play = open(BirthdayWishesPlaySurpriseActivity.class, photos);
			// The player shows the photo texts from both senders.
			assertTrue(Settle.until(() -> Host.shown(play).containsAll(Arrays.asList("照片惊喜", "Photos from Chen", "Photos from Lin"))));

			// The bonus list is opened by address, with the kind and the current year.
			BirthdayWishesRedenvelopeActivity bonus = open(BirthdayWishesRedenvelopeActivity.class,
					Host.goPage(PAGE + "birthdaywishes_received_bless?type=BONUS&year=" + Calendar.getInstance().get(Calendar.YEAR)));
			RecyclerView rows = bonus.findViewById(R.id.recycler_view);
			assertTrue(Settle.until(() -> rows.getAdapter().getItemCount() == 2));
			// The bonus label is set as a hint, not as text.
			assertEquals("红包惊喜", ((TextView) bonus.findViewById(R.id.tv_birthdaywishes_item_sentsurprise_bunusbless)).getHint());
			return null;
		});
	}

	@Test
	public void theReminderOnTheBirthdayOpensMySurprises() throws Exception {
		// The reminder content writes its birthday as yyyy-MM-dd.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		MapScriptable event = new MapScriptable();
		event.put("content", "{\"user_count\":2,\"birthday\":\"" + today + "\",\"sender_uri\":\"" + CHEN + "\"}");
		AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "com.nd.social.birthdaywishes_surpriseremind", event);

		// The reminder is started from the application context, so it is read from the
		// application's shadow.
		BirthdayWishesRemindActivity remind = open(BirthdayWishesRemindActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(Host.shown(remind).contains("2位同事为你准备了生日惊喜"));
		// The view button opens the surprise overview and finishes the reminder.
		remind.findViewById(R.id.btn_remind_view).performClick();
		assertEquals(BirthdayWishesSurprisesMainActivity.class.getName(), shadowOf(remind).getNextStartedActivity().getComponent().getClassName());
		assertTrue(remind.isFinishing());
	}
}
