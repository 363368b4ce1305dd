/*
 * Checks how BirthdayWishesCache treats a bless still in flight, and checks that the
 * AvatarSizeHolder stamp helpers agree with each other. users() parses a two-user list in which
 * only the first user's bless count and blessed flag vary; first() reads that user back from a
 * key. addPendingId shields the cached blessed state from the next putUsers. A null put leaves the
 * stored list in place, and setDisabled(true) turns the shielding off.
 */
package com.nd.module_birthdaywishes.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.module_birthdaywishes.model.BirthdayWishesUser;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;

import java.util.Date;

import org.junit.Test;

public class BirthdayWishesCacheTest {

	private static BirthdayWishesUsers users(int count, int blessed) throws Exception {
		return new ObjectMapper().readValue("{\"items\":[{\"user_id\":\"1\",\"bless_info\":{\"bless_count\":" + count
				+ ",\"is_blessed\":" + blessed + "}},{\"user_id\":\"2\",\"bless_info\":{\"bless_count\":0}}]}", BirthdayWishesUsers.class);
	}

	private static BirthdayWishesUser first(BirthdayWishesCache cache, String key) {
		return cache.getUsers(key).getItems().get(0);
	}

	@Test
	public void aBlessInFlightKeepsItsBlessedStateOverAFresherListUntilDisabled() throws Exception {
		BirthdayWishesCache cache = new BirthdayWishesCache();
		cache.putUsers("20240101", users(5, 1));

		cache.addPendingId("1");
		// Cached count 5 and blessed, with user 1 pending; putting 4 and not blessed still reads
		// back as 5 and blessed.
		cache.putUsers("20240101", users(4, 0));
		assertTrue(first(cache, "20240101").getBless_info().isBlessed());
		assertEquals(5, first(cache, "20240101").getBless_info().getBless_count());

		// The pending mark covers only one put: this list with 3 and not blessed is taken as it
		// is.
		cache.putUsers("20240101", users(3, 0));
		assertFalse(first(cache, "20240101").getBless_info().isBlessed());

		BirthdayWishesUsers kept = cache.getUsers("20240101");
		cache.putUsers("20240101", null);
		assertSame(kept, cache.getUsers("20240101"));

		cache.putUsers("20240101", users(5, 1));
		// With the cache disabled, even a fresh pending id doesn't keep the blessed state over the
		// new list.
		cache.setDisabled(true);
		cache.addPendingId("1");
		cache.putUsers("20240101", users(4, 0));
		assertFalse(first(cache, "20240101").getBless_info().isBlessed());
	}

	@Test
	public void theKeysAListIsSavedAndReadUnderAreOneDayStamp() {
		Date now = new Date();
		assertEquals(AvatarSizeHolder.getLocalNowTimeStamp(), AvatarSizeHolder.toTimeStamp(now));
		assertEquals(AvatarSizeHolder.toTimeStamp(now), AvatarSizeHolder.toDayStamp(now));
		assertEquals(AvatarSizeHolder.formatDay(now), AvatarSizeHolder.toDayStamp(now));
		// The day key is eight digits, in the yyyyMMdd shape.
		assertTrue(AvatarSizeHolder.getLocalNowTimeStamp().matches("\\d{8}"));
	}
}
