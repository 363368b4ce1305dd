/*
 * Opens BirthdayWishesEffectBlessActivity from a page address or from the recall entry, then
 * checks its effect kinds, its stock blessings and sending. open() builds the screen from a
 * captured intent and waits for the effect list to fill, because the rows load later. The first
 * test picks a stock blessing, which copies its text into the edit box, then picks the third
 * effect, types its own text and sends. The screen then finishes, toasts and logs a bless message
 * to the peer. The second test starts the screen through recallMode and finds the recalled effect
 * and title preselected.
 */
package com.nd.module_birthdaywishes.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.Host;
import com.nd.module_bless_msg_plugin.sdk.msg.model.BlessInfo;
import com.nd.smartcan.appfactory.HostActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import java.util.Arrays;

import standin.server.LocalServer;
import testsupport.Settle;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BirthdayWishesEffectBlessActivityTest {

	@BeforeClass
	public static void servers() throws Exception {
		LocalServer.start();
	}

	private static BirthdayWishesEffectBlessActivity open(Intent started) throws Exception {
		BirthdayWishesEffectBlessActivity effects = Robolectric.buildActivity(BirthdayWishesEffectBlessActivity.class, started).setup().get();
		// Callers click on effect rows, so they need at least one row before open() returns.
		assertTrue(Settle.until(() -> ((RecyclerView) effects.findViewById(R.id.rv_effects)).getChildCount() > 0));
		return effects;
	}

	@Test
	public void theEffectPageListsEveryKindAndSendsAFreeBlessingToThePeer() throws Exception {
		// peerUid comes from the address's query string.
		BirthdayWishesEffectBlessActivity effects = open(Host.goPage("cmp://com.nd.social.birthdaywishes/birthdaywishes_effect_bless?peerUid=2079467144"));
		// Host.shown lays the screen out tall, so that every effect name gets a view.
		assertTrue(Host.shown(effects).containsAll(Arrays.asList("生日蛋糕", "生日烟花", "10EMONEY", "晋升祝贺")));
		ListView blessings = effects.findViewById(R.id.lv_blessings);
		assertTrue(Settle.until(() -> blessings.getCount() > 1));
		// Clicking position 1 checks that item and copies its text into the edit box.
		blessings.performItemClick(null, 1, 1);
		assertEquals(1, blessings.getCheckedItemPosition());
		assertEquals(blessings.getItemAtPosition(1), ((EditText) effects.findViewById(R.id.et_blessing)).getText().toString());
		((RecyclerView) effects.findViewById(R.id.rv_effects)).getChildAt(2).performClick();
		((EditText) effects.findViewById(R.id.et_blessing)).setText("恭喜王磊晋升！");
		// The text is overwritten before sending, so the typed text is what goes out.
		effects.findViewById(R.id.btn_send).performClick();

		assertTrue(Settle.until(effects::isFinishing));
		assertEquals("祝福已发送", ShadowToast.getTextOfLatestToast());
		// The logged message carries the typed text as its title, with type OTHER.
		assertTrue(ShadowLog.getLogsForTag("IMMsgHelper").get(0).msg.matches("bless message to 2079467144: <bless title=\"恭喜王磊晋升！\" type=\"OTHER\".*"));
		// without a query the page opens with no peer
		assertNull(open(Host.goPage("cmp://com.nd.social.birthdaywishes/birthdaywishes_effect_bless")).getIntent().getStringExtra(BirthdayWishesEffectBlessActivity.EXTRA_PEER_UID));
	}

	@Test
	public void recallOpensOnTheRecalledEffectAndBlessing() throws Exception {
		BlessInfo recalled = new BlessInfo();
		recalled.setTitle("生日快乐，天天开心");
		recalled.setAndroid_dentry_id("effect-e2-android");
		Activity im = Robolectric.buildActivity(HostActivity.class).setup().get();
		// recallMode starts the screen from the activity it is given, so the intent is read from
		// that activity's shadow.
		BirthdayWishesEffectBlessActivity.recallMode(im, "2079467144", recalled);
		BirthdayWishesEffectBlessActivity effects = open(shadowOf(im).getNextStartedActivity());

		RecyclerView kinds = effects.findViewById(R.id.rv_effects);
		// The second effect is selected, the one matching the recalled dentry id.
		assertTrue(kinds.getChildAt(1).isSelected());
		assertEquals("生日快乐，天天开心", ((EditText) effects.findViewById(R.id.et_blessing)).getText().toString());
	}
}
