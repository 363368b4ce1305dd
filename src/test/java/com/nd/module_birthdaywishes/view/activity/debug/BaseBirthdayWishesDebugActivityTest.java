/*
 * Opens the debug page, requires fourteen buttons, and clicks some by index to check what each
 * starts: most open a named activity, button 4 starts nothing, button 6 toasts that its page is
 * not available and button 7 shows a dialog. Buttons missing from the table are not clicked.
 */
package com.nd.module_birthdaywishes.view.activity.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.Host;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesBlessListActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesEffectBlessActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesSurpriseActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesSurprisesMainActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesUsersActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseBirthdayWishesDebugActivityTest {

	@Test
	public void eachButtonOpensWhatItNames() throws Exception {
		Intent started = Host.goPage("cmp://com.nd.social.birthdaywishes/birthdaywishes_debug");
		BaseBirthdayWishesDebugActivity debug = Robolectric.buildActivity(BaseBirthdayWishesDebugActivity.class, started).setup().get();
		ViewGroup buttons = debug.findViewById(R.id.rootLayout);
		assertEquals(14, buttons.getChildCount());

		// Pairs of child index and expected activity class, where null means nothing may start;
		// getNextStartedActivity consumes each start, so every click is checked against its own.
		Object[][] opens = {
				{0, BirthdayWishesUsersActivityV2.class}, {1, BirthdayWishesBlessListActivity.class},
				{2, BirthdayWishesSurpriseActivity.class}, {3, BirthdayWishesSurprisesMainActivity.class},
				{4, null}, {8, BirthdayWishesEffectBlessActivity.class}, {12, BirthdayWishesEffectBlessActivity.class}};
		for (Object[] o : opens) {
			buttons.getChildAt((Integer) o[0]).performClick();
			Intent next = shadowOf(debug).getNextStartedActivity();
			if (o[1] == null) {
				assertNull(next);
			} else {
				assertEquals(((Class<?>) o[1]).getName(), next.getComponent().getClassName());
			}
		}

		buttons.getChildAt(6).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Page not available"));
		buttons.getChildAt(7).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
