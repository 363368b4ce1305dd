/*
 * Checks both halves of UserWrapper: starting the contact picker, and turning the ids the picker
 * hands back into users. A start, whether from a fragment or an activity, goes to ShadowActivity.
 * The launching intent carries the target page address in "goPageUri" and the caller's request
 * code. ShadowActivity shows the address in a toast, finishes and sets RESULT_CANCELED. On the
 * result side, "uids" or "uid" extras are turned into users, and the getReceiver helpers reduce a
 * list of users to an id, joined names or a list of codes.
 */
package com.nd.erp.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.LocalServer;

/** Choosing contacts through the IM picker page (not in this build) and reading the picker's result. */
@RunWith(RobolectricTestRunner.class)
public class UserWrapperTest {

	/**
	 * Runs once, before any test in the class, so the id lookups below have LocalServer running.
	 */
	@BeforeClass
	public static void servers() throws Exception {
		LocalServer.start();
	}

	@Test
	public void aFragmentAsksThePickerThroughTheShadowScreen() throws Exception {
		// Atnd.open is given both a page address and the activity class it must produce; the
		// result serves as the fragment's host.
		AttendanceMainActivity host = Atnd.open("cmp://com.nd.erp.atnd/atndMain", AttendanceMainActivity.class);
		Fragment fragment = new Fragment();
		// commitNow attaches the fragment at once, so it has a host activity when
		// startActivityForUsers launches from it; a deferred commit would leave it unattached at
		// that point.
		host.getSupportFragmentManager().beginTransaction().add(fragment, "picker").commitNow();
		// The one preselected user becomes checkUids=20001 in the page address, and request code 7
		// travels with the intent.
		UserWrapper.startActivityForUsers(fragment, Collections.singletonList(UserWrapper.id2User("20001")), "Pick", 7);
		// The start is recorded on the host activity, because the fragment launches through it.
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(ShadowActivity.class.getName(), intent.getComponent().getClassName());
		// The multi-choice address carries the provider, the title and the preselected ids; the
		// single-choice form further down has only a title.
		String page = "cmp://com.nd.social.im/contact_choose_multi?contactSelectProvider=com.nd.erp.groupselect&title=Pick&checkUids=20001";
		assertEquals(page, intent.getStringExtra("goPageUri"));
		assertEquals(7, intent.getIntExtra("requestCode", 0));

		// Building ShadowActivity from the captured intent runs its own handling of goPageUri.
		Activity shadow = Robolectric.buildActivity(ShadowActivity.class, intent).setup().get();
		assertEquals("Page not available: " + page, ShadowToast.getTextOfLatestToast());
		assertTrue(shadow.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(shadow).getResultCode());

		// startActivityForUser takes an activity directly; the toast shows that its address is
		// contact_choose with only the title.
		UserWrapper.startActivityForUser(host, "Pick", 3);
		assertEquals("Page not available: cmp://com.nd.social.im/contact_choose?title=Pick", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theChosenIdsBecomeUsers() {
		// One known id gives one user, and the id, name and code below are all derived from that
		// single-user list.
		List<UserWrapper> users = UserWrapper.onUsersChoice(new Intent().putStringArrayListExtra("uids", new ArrayList<>(Arrays.asList("20001"))));
		assertEquals("20001", UserWrapper.getReceiverId(users));
		assertEquals("Tester", UserWrapper.getReceiverName(users));
		assertEquals(Collections.singletonList("20001"), UserWrapper.getReceiverCode(users));
		// If any id is unknown (30001 here), the whole result is empty, not just the known user.
		assertTrue(UserWrapper.onUsersChoice(new Intent().putStringArrayListExtra("uids", new ArrayList<>(Arrays.asList("20001", "30001")))).isEmpty());
		// Several names are joined with a comma, in the order the ids were given.
		assertEquals("李明,张伟", UserWrapper.getReceiverName(UserWrapper.onUsersChoice(new Intent().putStringArrayListExtra("uids", new ArrayList<>(Arrays.asList("20002", "20004"))))));

		assertEquals("Tester", UserWrapper.onUserChoice(new Intent().putExtra("uid", "20001")).name);
		// An unknown single id gives null rather than a user.
		assertNull(UserWrapper.onUserChoice(new Intent().putExtra("uid", "30001")));
	}
}
