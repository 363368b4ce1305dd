package com.nd.module_birthdaywishes.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.module_birthdaywishes.Host;
import com.nd.module_birthdaywishes.cache.BirthdayWishesCache;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.surprise.content.BirthdayWishesSurpriseContent;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BirthdayWishesServer;
import standin.server.LocalServer;
import testsupport.Settle;

@RunWith(RobolectricTestRunner.class)
public class BirthdayWishesSurpriseActivityTest {

	@BeforeClass
	public static void servers() throws Exception {
		LocalServer.start();
	}

	private static String today() {
		return new SimpleDateFormat("MMdd", Locale.US).format(Calendar.getInstance().getTime());
	}

	private static void sendRedEnvelopeSurprise(String uid) throws Exception {
		BirthdayWishesSurprise surprise = new BirthdayWishesSurprise();
		surprise.setType(BirthdayWishesSurpriseType.BONUS);
		surprise.setContent(new BirthdayWishesSurpriseContent());
		surprise.setBirth_user_id(uid);
		surprise.setYear(Calendar.getInstance().get(Calendar.YEAR));
		BirthdayWishesApi.createSurprise(surprise);
	}

	private static BirthdayWishesSurpriseActivity open(String query) throws Exception {
		Intent started = Host.goPage("cmp://com.nd.social.birthdaywishes/birthdaywishes_make_bless" + query);
		BirthdayWishesSurpriseActivity activity = Robolectric.buildActivity(BirthdayWishesSurpriseActivity.class, started).setup().get();
		RecyclerView list = activity.findViewById(R.id.recycler_view);
		assertTrue(Settle.until(() -> {
			list.measure(0, 0);
			list.layout(0, 0, 1080, 4000);
			return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_header_expiry).getVisibility() == View.VISIBLE;
		}));
		return activity;
	}

	private static List<String> texts(View view, List<String> into) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			into.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), into);
			}
		}
		return into;
	}

	@Test
	public void showsTheTaskAndTheSentSurprisesAndStopsAtTwo() throws Exception {
		BirthdayWishesServer.get().addPerson("33001", "Hal", "R&D", "", 2020, today());
		sendRedEnvelopeSurprise("33001");
		BirthdayWishesSurpriseActivity activity = open("?birthday_user_id=33001");

		List<String> shown = texts(activity.findViewById(R.id.recycler_view), new ArrayList<String>());
		String day = Calendar.getInstance().get(Calendar.YEAR) + "-" + today().substring(0, 2) + "-" + today().substring(2);
		assertTrue(shown.toString(), shown.contains("生日：" + day));
		assertTrue(shown.contains("红包惊喜"));
		assertTrue(activity.findViewById(R.id.ll_make_surprise).isEnabled());

		sendRedEnvelopeSurprise("33001");
		activity = open("?birthday_user_id=33001");
		assertFalse(activity.findViewById(R.id.ll_make_surprise).isEnabled());
		assertEquals("已送出两个惊喜", ((TextView) activity.findViewById(R.id.tv_make_surprise)).getText().toString());
	}

	@Test
	public void anEndedTaskTurnsTheButtonOffAndNoUserOpensNothing() throws Exception {
		BirthdayWishesSurpriseActivity activity = open("?birthday_user_id=33002&birthday=20181118");
		assertFalse(activity.findViewById(R.id.ll_make_surprise).isEnabled());

		assertNull(Host.goPage("cmp://com.nd.social.birthdaywishes/birthdaywishes_make_bless?birthday=20181118"));
	}

	private static void choose(Activity activity, int kind) {
		activity.findViewById(R.id.ll_make_surprise).performClick();
		ListView kinds = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(5, kinds.getAdapter().getCount());
		kinds.performItemClick(kinds.getAdapter().getView(kind, null, kinds), kind, kind);
	}

	private static Intent startedForResult(Activity activity) throws Exception {
		final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		assertTrue(Settle.until(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null));
		return started[0].intent;
	}

	@Test
	public void theDialogsKindsPassTheirChecksAndTheEffectIsSent() throws Exception {
		BirthdayWishesServer.get().addPerson("33003", "Ivy", "R&D", "", 2020, today());
		BirthdayWishesSurpriseActivity activity = open("?birthday_user_id=33003");

		choose(activity, 1);
		assertEquals(PhotoPickerActivity.class.getName(), startedForResult(activity).getComponent().getClassName());

		choose(activity, 3);
		assertTrue(Settle.until(() -> "没有红包组件".equals(ShadowToast.getTextOfLatestToast())));

		BirthdayWishesCache.setSubmitting(true);
		try {
			choose(activity, 1);
			assertTrue(Settle.until(() -> "你没有使用该功能的权限".equals(ShadowToast.getTextOfLatestToast())));
		} finally {
			BirthdayWishesCache.setSubmitting(false);
		}

		choose(activity, 4);
		Intent effect = startedForResult(activity);
		assertEquals(BirthdayWishesEffectBlessActivity.class.getName(), effect.getComponent().getClassName());
		shadowOf(activity).receiveResult(effect, Activity.RESULT_OK, new Intent().putExtra("param_post_effect_surprise", "<bless/>"));
		assertTrue(Settle.until(() -> ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<String>()).contains("惊喜已送出")));
	}
}
