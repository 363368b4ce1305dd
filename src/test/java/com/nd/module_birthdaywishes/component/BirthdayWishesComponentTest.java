/*
 * Drives the birthday-wishes component through AppFactory events and checks what it answers or
 * passes on. start_bless replies through a result event that EventRecorder captures, and
 * query_blesscount answers at once through triggerEventSync. The vip guide, flower count and
 * payment events come back out as an event or as local broadcasts, which localBroadcasts collects.
 * The surprise reminder starts a screen only for today's date. Logging in preloads today's saved
 * list and refetches RBAC, and signing out closes the module's screens and clears the cache.
 * Settle waits for work that finishes later.
 */
package com.nd.module_birthdaywishes.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.module_birthdaywishes.EventRecorder;
import com.nd.module_birthdaywishes.Host;
import com.nd.module_birthdaywishes.cache.BirthdayWishesCache;
import com.nd.module_birthdaywishes.db.operators.PreloadInfoOperator;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.module_birthdaywishes.sdk.helper.CurrencyDisplayUtil;
import com.nd.module_birthdaywishes.sdk.permission.rbac.RbacPermissionChecker;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesRemindActivity;
import com.nd.module_birthdaywishes.view.activity.debug.BaseBirthdayWishesDebugActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.social.rbac.bean.RbacResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BirthdayWishesServer;
import standin.server.LocalServer;
import testsupport.Settle;
import testsupport.SignIn;

@RunWith(RobolectricTestRunner.class)
public class BirthdayWishesComponentTest {

	@BeforeClass
	public static void servers() throws Exception {
		// Runs once, before any test in the class, so every event that reaches the server finds
		// LocalServer running.
		LocalServer.start();
	}

	/**
	 * Builds a one-entry parameter map for an event.
	 */
	private static MapScriptable params(String key, Object value) {
		MapScriptable<String, Object> params = new MapScriptable<>();
		params.put(key, value);
		return params;
	}

	private static List<Intent> localBroadcasts(String action) {
		final List<Intent> received = new ArrayList<>();
		// Nothing unregisters this receiver, so the list collects every later broadcast with this
		// action.
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, new IntentFilter(action));
		return received;
	}

	@Test
	public void startBlessReportsBlessedAlreadyBlessedAndFailed() throws Exception {
		// The person's birthday is today, in the MMdd form that Host.today() returns.
		BirthdayWishesServer.get().addPerson("31001", "Ann", "QA", "", 2020, Host.today());
		final EventRecorder results = EventRecorder.listen("birthdaywishes_start_bless_result");
		Application app = RuntimeEnvironment.getApplication();

		AppFactory.instance().triggerEvent(app, "birthdaywishes_start_bless", params("birthdayUserId", "31001"));
		// Waiting for the first answer before repeating makes the second request find the bless
		// already stored; without the wait, the two requests could race.
		assertTrue(Settle.until(() -> results.heard.size() == 1));
		AppFactory.instance().triggerEvent(app, "birthdaywishes_start_bless", params("birthdayUserId", "31001"));
		// These two go out together, so their answers can arrive in either order.
		AppFactory.instance().triggerEvent(app, "birthdaywishes_start_bless", params("birthdayUserId", "nobody"));
		assertTrue(Settle.until(() -> results.heard.size() == 3));

		// Result 0 marks a successful bless, and the server's count of 1 shows that the repeat
		// stored nothing.
		assertEquals(0, results.heard.get(0).get("result"));
		assertEquals(1, BirthdayWishesServer.get().blessCount("31001"));
		List<Object> later = new ArrayList<>();
		later.add(results.heard.get(1).get("result"));
		later.add(results.heard.get(2).get("result"));
		// The repeat and the unknown id give -2 and -1; the test accepts them in either position.
		assertTrue(later.contains(-2));
		assertTrue(later.contains(-1));
	}

	@Test
	public void queryBlessCountAnswersTheServersCountAtOnce() throws Exception {
		BirthdayWishesServer.get().addPerson("31002", "Bob", "QA", "", 2020, Host.today());
		Application app = RuntimeEnvironment.getApplication();
		AppFactory.instance().triggerEvent(app, "birthdaywishes_start_bless", params("birthdayUserId", "31002"));
		// The query reports the server's count, so the test waits until the bless has been stored.
		assertTrue(Settle.until(() -> BirthdayWishesServer.get().blessCount("31002") == 1));

		// triggerEventSync returns one map per answering handler, and the first is taken.
		MapScriptable answer = AppFactory.instance().triggerEventSync(app, "birthdaywishes_query_blesscount", params("birthdayUserId", "31002"))[0];
		assertEquals(true, answer.get("success"));
		assertEquals(1, answer.get("bless_count"));
		assertEquals(1, answer.get("is_blessed"));
		// bless_day is the current year followed by today's MMdd, an eight-digit yyyyMMdd string.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) + Host.today(), answer.get("bless_day"));

		// An unknown id answers with success false, and a request without any id gets an empty
		// map.
		assertEquals(false, AppFactory.instance().triggerEventSync(app, "birthdaywishes_query_blesscount", params("birthdayUserId", "nobody"))[0].get("success"));
		assertTrue(AppFactory.instance().triggerEventSync(app, "birthdaywishes_query_blesscount", new MapScriptable())[0].isEmpty());
	}

	@Test
	public void vipGuideAndFlowerCountAndPaymentResultAreHandedOn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		EventRecorder vip = EventRecorder.listen("birthdaywishes_vip_guide_result");
		// The flower-count broadcast uses the full class name of BirthdayWishesUserItem as its
		// action.
		List<Intent> flowers = localBroadcasts("com.nd.module_birthdaywishes.view.widget.BirthdayWishesUserItem");
		List<Intent> payments = localBroadcasts(CurrencyDisplayUtil.ACTION_PAYMENT_RESULT);

		AppFactory.instance().triggerEvent(app, "birthdaywishes_vip_guide", new MapScriptable());
		// The uid goes in as an int and comes out as a string extra.
		AppFactory.instance().triggerEvent(app, "f_refresh_flower_receive_count", params("uid", 31003));
		// Only a payment whose source_component_id names this component is rebroadcast, which is
		// why exactly one payment intent arrives.
		MapScriptable ours = params("source_component_id", "com.nd.social.birthdaywishes");
		ours.put("order_id", "o-1");
		AppFactory.instance().triggerEvent(app, "payment_event_pay_result", ours);
		AppFactory.instance().triggerEvent(app, "payment_event_pay_result", params("source_component_id", "com.nd.other"));
		// There is no single condition to wait on here, so the test gives the deliveries a fixed
		// settle time.
		Settle.run(100);

		assertEquals(0, vip.heard.get(0).get("result"));
		assertEquals("31003", flowers.get(0).getStringExtra("uid"));
		assertEquals(1, payments.size());
		assertEquals("o-1", payments.get(0).getStringExtra("order_id"));
	}

	@Test
	public void surpriseReminderOpensOnlyOnTheBirthday() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -1);
		// The surprise content writes its birthday as yyyy-MM-dd.
		String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());

		AppFactory.instance().triggerEvent(app, "com.nd.social.birthdaywishes_surpriseremind",
				params("content", "{\"user_count\":2,\"birthday\":\"" + yesterday + "\",\"sender_uri\":\"31004\"}"));
		// A birthday of yesterday starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());

		AppFactory.instance().triggerEvent(app, "com.nd.social.birthdaywishes_surpriseremind",
				params("content", "{\"user_count\":2,\"birthday\":\"" + today + "\",\"sender_uri\":\"31004\"}"));
		// The reminder is started from the application context, so the test reads it from the
		// application's shadow.
		Intent remind = shadowOf(app).getNextStartedActivity();
		assertEquals(BirthdayWishesRemindActivity.class.getName(), remind.getComponent().getClassName());
		assertEquals(2, remind.getIntExtra(BirthdayWishesRemindActivity.EXTRA_USER_COUNT, 0));
		assertEquals("31004", remind.getStringExtra(BirthdayWishesRemindActivity.EXTRA_SENDER_URI));
	}

	@Test
	public void signInPreloadsTodaysListRefreshesRbacAndSignOutClosesTheScreensAndClearsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The day key under which both the database and the cache file today's list.
		String stamp = AvatarSizeHolder.getLocalNowTimeStamp();
		BirthdayWishesUsers saved = ClientResourceUtils.stringToObj(
				"{\"update_time\":" + System.currentTimeMillis() + ",\"items\":[{\"user_id\":\"31005\",\"real_name\":\"Cid\"}]}", BirthdayWishesUsers.class);
		// Saves a list for today under user 20001 and the cache's environment, then empties the
		// in-memory cache, so the list can only come back through the login preload.
		PreloadInfoOperator.insertOrUpdateBirthdayWishesUsers(app, Long.parseLong(stamp), saved, "20001", BirthdayWishesCache.getInstance().getEnv());
		BirthdayWishesCache.getInstance().clear();
		User user = UCManager.getInstance().getCurrentUser().getUser();
		RbacPermissionChecker.setEnabled(true);
		// Enables RBAC and fetches once, so there is a result to compare the refetch against.
		RbacResult kept = RbacPermissionChecker.fetchPermissions().toBlocking().first();

		// Logging the current user in again starts the login handling.
		UCManager.getInstance().login(user);
		// the login event carries the uid, so the kept RBAC result is dropped and fetched again
		assertTrue(Settle.until(() -> RbacPermissionChecker.fetchPermissions().toBlocking().first() != kept));
		// The preload refills today's entry from the database.
		assertTrue(Settle.until(() -> BirthdayWishesCache.getInstance().getUsers(stamp) != null));
		assertEquals("31005", BirthdayWishesCache.getInstance().getUsers(stamp).getItems().get(0).getUser_id());

		Activity screen = Robolectric.buildActivity(BaseBirthdayWishesDebugActivity.class).setup().get();
		// The checks run inside SignIn.out, so they see the state after the sign-out.
		SignIn.out(() -> {
			assertTrue(screen.isFinishing());
			assertNull(BirthdayWishesCache.getInstance().getUsers(stamp));
			return null;
		});
	}
}
