/*
 * Exercises the module's SQLite helpers on Robolectric's database. PreloadInfoOperator keeps one
 * users list per day stamp, user id and environment, and it can drop a user's earlier days.
 * AvatarInfoOperator keeps one avatar row per user, with a day and a download state, and queries
 * or deletes rows by day. UpgradeUtils migrates an existing version 3 schema to version 4. users()
 * parses a one-user list stamped with the current time, and avatar() builds a row whose URL is
 * "u/" plus the uid.
 */
package com.nd.module_birthdaywishes.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_birthdaywishes.db.operators.AvatarInfoOperator;
import com.nd.module_birthdaywishes.db.operators.PreloadInfoOperator;
import com.nd.module_birthdaywishes.model.BirthdayWishesAvatar;
import com.nd.module_birthdaywishes.model.BirthdayWishesBless;
import com.nd.module_birthdaywishes.model.BirthdayWishesUser;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;
import com.nd.module_birthdaywishes.cache.BirthdayWishesCache;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BirthdayWishesDatabaseTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static BirthdayWishesUsers users(String uid, int count, int blessed) throws Exception {
		return ClientResourceUtils.stringToObj("{\"update_time\":" + System.currentTimeMillis() + ",\"items\":[{\"user_id\":\"" + uid
				+ "\",\"bless_info\":{\"bless_count\":" + count + ",\"is_blessed\":" + blessed + "}}]}", BirthdayWishesUsers.class);
	}

	private static BirthdayWishesAvatar avatar(String uid, String day, int state) {
		BirthdayWishesAvatar avatar = new BirthdayWishesAvatar();
		avatar.setUser_id(uid);
		avatar.setAvatar_url("u/" + uid);
		avatar.setDownload_state(state);
		avatar.setUpdate_time(day);
		return avatar;
	}

	@Test
	public void preloadRowsAreKeptPerDayUserAndEnvironmentAndOlderDaysAreCleaned() throws Exception {
		PreloadInfoOperator.insertOrUpdateBirthdayWishesUsers(context, 20240101L, users("a", 1, 0), "u1", "DEBUG");
		PreloadInfoOperator.insertOrUpdateBirthdayWishesUsers(context, 20240102L, users("b", 1, 0), "u1", "DEBUG");
		// A second insert for the same day, user and environment replaces "b" with "c", which is
		// why "c" is read back.
		PreloadInfoOperator.insertOrUpdateBirthdayWishesUsers(context, 20240102L, users("c", 2, 0), "u1", "DEBUG");
		// Same day, different user: this row is outside u1's cleanup.
		PreloadInfoOperator.insertOrUpdateBirthdayWishesUsers(context, 20240101L, users("d", 1, 0), "u2", "DEBUG");

		// Cleaning u1 up to 20240102 drops u1's 20240101 row and leaves both u2's row and u1's
		// current day.
		PreloadInfoOperator.cleanOldBirthdayWishesUsers(context, 20240102L, "u1", "DEBUG");

		assertFalse(PreloadInfoOperator.hasBirthdayWishesUsers(context, 20240101L, "u1", "DEBUG"));
		assertTrue(PreloadInfoOperator.hasBirthdayWishesUsers(context, 20240101L, "u2", "DEBUG"));
		assertEquals("c", PreloadInfoOperator.queryBirthdayWishesUsers(context, 20240102L, "u1", "DEBUG").getItems().get(0).getUser_id());
		// The environment is part of the key, so the same day and user under RELEASE finds
		// nothing.
		assertNull(PreloadInfoOperator.queryBirthdayWishesUsers(context, 20240102L, "u1", "RELEASE"));
	}

	@Test
	public void aBlessUpdatesTodaysSavedListAndIsFineWithoutOne() throws Exception {
		String env = BirthdayWishesCache.getInstance().getEnv();
		long today = Long.parseLong(AvatarSizeHolder.getLocalNowTimeStamp());
		// bless_count is given as the string "3" and is parsed into the model.
		BirthdayWishesBless bless = ClientResourceUtils.stringToObj("{\"user_id\":\"34001\",\"bless_count\":\"3\",\"available\":true}", BirthdayWishesBless.class);
		BirthdayWishesUser blessed = users("34001", 3, 1).getItems().get(0);

		// With no list saved for today, updateCache changes nothing and doesn't fail.
		PreloadInfoOperator.updateCache(context, bless, blessed);
		assertNull(PreloadInfoOperator.queryBirthdayWishesUsers(context, today, "20001", env));

		// The saved list has count 2 and not blessed; after updateCache it reads back as blessed
		// with count 3.
		PreloadInfoOperator.insertOrUpdateBirthdayWishesUsers(context, today, users("34001", 2, 0), "20001", env);
		PreloadInfoOperator.updateCache(context, bless, blessed);
		BirthdayWishesUser saved = PreloadInfoOperator.queryBirthdayWishesUsers(context, today, "20001", env).getItems().get(0);
		assertTrue(saved.getBless_info().isBlessed());
		assertEquals(3, saved.getBless_info().getBless_count());
	}

	@Test
	public void avatarRowsAreOnePerUserAndExpireWithTheirDay() {
		Date day = new Date();
		String today = AvatarSizeHolder.formatDay(day);
		String tomorrow = AvatarSizeHolder.formatNextDay(day);
		// Three avatars: today, a fixed past day, and tomorrow.
		AvatarInfoOperator.insertOrUpdateBirthdayWishesAvatar(context, Arrays.asList(avatar("a", today, 0), avatar("b", "20000101", 0), avatar("c", tomorrow, 0)));
		// Inserting "a" again doesn't add a row: only one row with state 1 turns up below.
		AvatarInfoOperator.insertOrUpdateBirthdayWishesAvatar(context, Arrays.asList(avatar("a", today, 0)));
		// Marks "a" as downloaded (state 1) and points its URL at the local file.
		AvatarInfoOperator.updateBirthdayWishesAvatar(context, "a", "file/a", 1);

		List<BirthdayWishesAvatar> done = AvatarInfoOperator.getBirthdayWishesAvatar(context, 1);
		assertEquals(1, done.size());
		assertEquals("file/a", done.get(0).getAvatar_url());
		// Only "b" lies before today.
		assertEquals("b", AvatarInfoOperator.getBirthdayWishesAvatarByBeforeToday(context, day).get(0).getUser_id());

		// Deletes the rows before the day, leaving today's and tomorrow's two.
		AvatarInfoOperator.deleteBirthdayWishesAvatar(context, day);
		assertEquals(2, AvatarInfoOperator.getBirthdayWishesAvatarTodayAndAfterDay(context, day).size());
		assertTrue(AvatarInfoOperator.getBirthdayWishesAvatarByBeforeToday(context, day).isEmpty());
	}

	@Test
	public void upgradeKeepsTheAvatarsAndAddsTheOtherTables() {
		// With a null path, SQLiteDatabase.create opens an in-memory database.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		// The version 3 avatar table, holding one row that must survive the upgrade.
		db.execSQL("CREATE TABLE birthdaywishes_avatar_info ( id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, avatar_url TEXT, download_state INTEGER, update_time TEXT)");
		db.execSQL("INSERT INTO birthdaywishes_avatar_info (user_id, avatar_url, download_state, update_time) VALUES ('a', 'u/a', 1, '20240101')");

		UpgradeUtils.upgradeVersion(db, 3, 4);

		assertEquals(4, db.getVersion());
		Cursor avatars = db.rawQuery("SELECT user_id FROM birthdaywishes_avatar_info", null);
		assertTrue(avatars.moveToFirst());
		assertEquals("a", avatars.getString(0));
		avatars.close();
		Cursor tables = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE name IN ('birthdaywishes_quick_blessing', 'birthdaywishes_preload_info', 't_effect_bless', 'birthdaywishes_avatar_info_temp')", null);
		tables.moveToFirst();
		// Three of these four table names exist after the upgrade.
		assertEquals(3, tables.getInt(0));
		tables.close();
		db.close();
	}
}
