/*
 * Drives the surprise screen end to end under Robolectric against the local servers. Each test
 * seeds a birthday person on BirthdayWishesServer with its own user id, opens the screen through
 * Host.goPage, and waits with Settle until the list has loaded. Helpers open the kind dialog,
 * catch the next activity started for result, and feed results back through the shadow, so each
 * flow goes on as it would on a device. Sent surprises and effects are then checked against the
 * server's stored records and the files held by ContentServer.
 */
package com.nd.module_birthdaywishes.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.module_birthdaywishes.Host;
import com.nd.module_birthdaywishes.cache.BirthdayWishesCache;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.surprise.content.BirthdayWishesSurpriseContent;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BirthdayWishesServer;
import standin.server.ContentServer;
import standin.server.LocalServer;
import testsupport.Settle;

@RunWith(RobolectricTestRunner.class)
public class BirthdayWishesSurpriseActivityTest {

	@BeforeClass
	public static void servers() throws Exception {
		// Runs once before every test of the class, so the server is already up when the first
		// screen loads its data.
		LocalServer.start();
	}

	/**
	 * Creates a bonus surprise for the current year straight through BirthdayWishesApi rather than
	 * the dialog, so a test can preset how many surprises a user already has; the content object
	 * is empty and only type, user and year are set.
	 */
	private static void sendRedEnvelopeSurprise(String uid) throws Exception {
		BirthdayWishesSurprise surprise = new BirthdayWishesSurprise();
		surprise.setType(BirthdayWishesSurpriseType.BONUS);
		surprise.setContent(new BirthdayWishesSurpriseContent());
		surprise.setBirth_user_id(uid);
		surprise.setYear(Calendar.getInstance().get(Calendar.YEAR));
		BirthdayWishesApi.createSurprise(surprise);
	}

	/**
	 * Same as screen() but returns only the activity, for tests that don't drive the lifecycle.
	 */
	private static BirthdayWishesSurpriseActivity open(String query) throws Exception {
		return screen(query).get();
	}

	/**
	 * Resolves the make-bless page with the given query, runs setup on it, then lays the
	 * RecyclerView out by hand at 1080 by 4000 inside the wait until the first row exists and
	 * shows its expiry header, which counts as loaded; a false result from Settle.until fails the
	 * assertion.
	 */
	private static ActivityController<BirthdayWishesSurpriseActivity> screen(String query) throws Exception {
		Intent started = Host.goPage("cmp://com.nd.social.birthdaywishes/birthdaywishes_make_bless" + query);
		ActivityController<BirthdayWishesSurpriseActivity> screen = Robolectric.buildActivity(BirthdayWishesSurpriseActivity.class, started).setup();
		BirthdayWishesSurpriseActivity activity = screen.get();
		RecyclerView list = activity.findViewById(R.id.recycler_view);
		assertTrue(Settle.until(() -> {
			list.measure(0, 0);
			list.layout(0, 0, 1080, 4000);
			return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_header_expiry).getVisibility() == View.VISIBLE;
		}));
		return screen;
	}

	@Test
	public void showsTheTaskAndTheSentSurprisesAndStopsAtTwo() throws Exception {
		BirthdayWishesServer.get().addPerson("33001", "Hal", "R&D", "", 2020, Host.today());
		sendRedEnvelopeSurprise("33001");
		BirthdayWishesSurpriseActivity activity = open("?birthday_user_id=33001");

		List<String> shown = Host.texts(activity.findViewById(R.id.recycler_view));
		// Host.today() is read as four characters, month then day: with "0315" in 2024 the list
		// must show the birthday as 2024-03-15.
		String day = Calendar.getInstance().get(Calendar.YEAR) + "-" + Host.today().substring(0, 2) + "-" + Host.today().substring(2);
		assertTrue(shown.toString(), shown.contains("生日：" + day));
		assertTrue(shown.contains("红包惊喜"));
		// With one surprise already sent the button stays enabled.
		assertTrue(activity.findViewById(R.id.ll_make_surprise).isEnabled());

		// A second surprise reaches the limit; reopening reloads the list, so the button is
		// disabled and its label reports two sent.
		sendRedEnvelopeSurprise("33001");
		activity = open("?birthday_user_id=33001");
		assertFalse(activity.findViewById(R.id.ll_make_surprise).isEnabled());
		assertEquals("已送出两个惊喜", ((TextView) activity.findViewById(R.id.tv_make_surprise)).getText().toString());
	}

	@Test
	public void anEndedTaskTurnsTheButtonOffAndNoUserOpensNothing() throws Exception {
		// The past birthday in the query ends the task, so the button is off even though user
		// 33002 was never seeded.
		BirthdayWishesSurpriseActivity activity = open("?birthday_user_id=33002&birthday=20181118");
		assertFalse(activity.findViewById(R.id.ll_make_surprise).isEnabled());

		// Without birthday_user_id Host.goPage gives no intent at all.
		assertNull(Host.goPage("cmp://com.nd.social.birthdaywishes/birthdaywishes_make_bless?birthday=20181118"));
	}

	/**
	 * Clicks the make-surprise button, requires exactly five kinds in the latest AlertDialog and
	 * clicks the one at index kind; as the tests use them, 0 is video, 1 photo, 2 voice, 3 red
	 * envelope and 4 effect. getView supplies the row view that performItemClick needs.
	 */
	private static void choose(Activity activity, int kind) {
		activity.findViewById(R.id.ll_make_surprise).performClick();
		ListView kinds = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(5, kinds.getAdapter().getCount());
		kinds.performItemClick(kinds.getAdapter().getView(kind, null, kinds), kind, kind);
	}

	/**
	 * Polls the shadow until an activity has been started for result; the one-element array lets
	 * the lambda hand the found entry out. Each call consumes the entry, so successive calls see
	 * successive starts.
	 */
	private static Intent startedForResult(Activity activity) throws Exception {
		final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		assertTrue(Settle.until(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null));
		return started[0].intent;
	}

	@Test
	public void theDialogsKindsPassTheirChecksAndTheEffectIsSent() throws Exception {
		BirthdayWishesServer.get().addPerson("33003", "Ivy", "R&D", "", 2020, Host.today());
		BirthdayWishesSurpriseActivity activity = open("?birthday_user_id=33003");

		choose(activity, 1);
		assertEquals(PhotoPickerActivity.class.getName(), startedForResult(activity).getComponent().getClassName());

		// The red envelope kind fails with a toast, since no red envelope component is available.
		choose(activity, 3);
		assertTrue(Settle.until(() -> "没有红包组件".equals(ShadowToast.getTextOfLatestToast())));

		// While BirthdayWishesCache reports a submission in progress, the photo kind gives the
		// permission toast instead of the picker; the flag is static, so finally resets it before
		// any later check.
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
		// Answers the effect page as if it returned markup under param_post_effect_surprise; the
		// screen then posts it and shows a dialog with the sent message.
		shadowOf(activity).receiveResult(effect, Activity.RESULT_OK, new Intent().putExtra("param_post_effect_surprise", "<bless/>"));
		assertTrue(Settle.until(() -> ShadowDialog.getLatestDialog().isShowing()
				&& Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("惊喜已送出")));
	}

	@Test
	public void leavingDuringThePermissionCheckOpensNothing() throws Exception {
		BirthdayWishesServer.get().addPerson("33004", "Jo", "R&D", "", 2020, Host.today());
		ActivityController<BirthdayWishesSurpriseActivity> screen = screen("?birthday_user_id=33004");
		// Picking photo starts the permission check; destroying the screen before it ends and
		// letting pending work run for 300 ms must leave no started activity.
		choose(screen.get(), 1);
		screen.pause().stop().destroy();
		Settle.run(300);
		assertNull(shadowOf(screen.get()).getNextStartedActivityForResult());
	}

	/**
	 * Writes a zero-filled file of the given size into the cache dir; only its path and length
	 * matter, e.g. the 2048 bytes compared after the video upload.
	 */
	private static File file(String name, int bytes) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[bytes]);
		}
		return file;
	}

	/** The content of the last surprise that the server holds for the user, of the kind. */
	private static Map<?, ?> lastSurprise(String uid, String type) {
		// Keeps overwriting, so the last matching record in server order wins; with no match it
		// returns null and a caller's get then throws.
		Map<?, ?> last = null;
		for (Map<String, Object> s : BirthdayWishesServer.get().surprises()) {
			if (uid.equals(s.get("birth_user_id")) && type.equals(s.get("type"))) {
				last = (Map<?, ?>) s.get("content");
			}
		}
		return last;
	}

	/**
	 * Shared by the photo, video and voice pages: types the text, sends, and requires the page to
	 * finish with RESULT_OK.
	 */
	private static void send(BirthdayWishesMakeSurpriseActivity make, String text) throws Exception {
		((EditText) make.findViewById(R.id.et_surprise_text)).setText(text);
		make.findViewById(R.id.btn_send).performClick();
		assertTrue(Settle.until(make::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(make).getResultCode());
	}

	@Test
	public void theEffectChosenForASurpriseIsPostedAndItsOwnBlessingKept() throws Exception {
		BirthdayWishesServer.get().addPerson("33010", "Joy", "R&D", "", 2020, Host.today());
		BirthdayWishesSurpriseActivity activity = open("?birthday_user_id=33010");
		choose(activity, 4);
		Intent started = startedForResult(activity);
		// Builds the effect page from the very intent the surprise screen started, so it gets the
		// same extras, and waits for the default blessing to show; two effects are offered.
		BirthdayWishesEffectBlessActivity effects = Robolectric.buildActivity(BirthdayWishesEffectBlessActivity.class, started).setup().get();
		assertTrue(Settle.until(() -> Host.shown(effects).contains("愿你新的一岁万事如意！")));
		RecyclerView kinds = effects.findViewById(R.id.rv_effects);
		assertEquals(2, kinds.getAdapter().getItemCount());

		// The second effect can't be paid for: sending gives a toast and the page stays open.
		kinds.getChildAt(1).performClick();
		effects.findViewById(R.id.btn_send).performClick();
		assertTrue(Settle.until(() -> "暂时无法支付".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(effects.isFinishing());

		// The first effect with a custom blessing sends and finishes; its result intent goes back
		// to the surprise screen, which posts the effect, and the server content must carry the
		// title and the Android effect id.
		kinds.getChildAt(0).performClick();
		((EditText) effects.findViewById(R.id.et_blessing)).setText("Joy forever");
		effects.findViewById(R.id.btn_send).performClick();
		assertTrue(Settle.until(effects::isFinishing));
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(effects).getResultIntent());
		assertTrue(Settle.until(() -> {
			for (Map<String, Object> e : BirthdayWishesServer.get().effects()) {
				if ("33010".equals(e.get("birth_user_id"))) {
					return String.valueOf(e.get("content")).contains("title=\"Joy forever\"")
							&& String.valueOf(e.get("content")).contains("effect-e1-android");
				}
			}
			return false;
		}));

		// Reopening the effect page for the same peer shows the blessing that was kept.
		BirthdayWishesEffectBlessActivity again = Robolectric.buildActivity(BirthdayWishesEffectBlessActivity.class,
				Host.goPage("cmp://com.nd.social.birthdaywishes/birthdaywishes_effect_bless?peerUid=33010")).setup().get();
		assertTrue(Settle.until(() -> Host.shown(again).contains("Joy forever")));
	}

	@Test
	public void aPhotoSurpriseIsUploadedAndTheReceiverSeesIt() throws Exception {
		BirthdayWishesServer.get().addPerson("33011", "Kit", "R&D", "", 2020, Host.today());
		BirthdayWishesSurpriseActivity activity = open("?birthday_user_id=33011");
		choose(activity, 1);
		Intent picker = startedForResult(activity);
		// Encodes a 40 by 30 bitmap as JPEG at quality 90, so the picked file is a valid image
		// rather than empty bytes.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kit.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Returns one picked path under SELECTED_PHOTOS_V2; the screen then starts the photo
		// surprise page, caught next.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("SELECTED_PHOTOS_V2",
				new PhotoPickerResult(new ArrayList<>(Collections.singletonList(photo.getPath())), false)));
		Intent make = startedForResult(activity);
		send(Robolectric.buildActivity(BirthdayWishesPhotoSurpriseActivity.class, make).setup().get(), "Happy birthday, Kit");

		// The first image's dentry_id must name a file stored on ContentServer, which proves the
		// upload.
		Map<?, ?> image = (Map<?, ?>) ((List<?>) lastSurprise("33011", "PHOTO").get("images")).get(0);
		assertNotNull(ContentServer.get().file((String) image.get("dentry_id")));
		// An OK result with no data makes the screen reload and list the photo surprise.
		shadowOf(activity).receiveResult(make, Activity.RESULT_OK, null);
		assertTrue(Settle.until(() -> Host.shown(activity).contains("照片惊喜")));

		BirthdayWishesPlaySurpriseActivity received = Robolectric.buildActivity(BirthdayWishesPlaySurpriseActivity.class,
				Host.goPage("cmp://com.nd.social.birthdaywishes/birthdaywishes_received_bless?type=PHOTO&birthday_user_id=33011")).setup().get();
		assertTrue(Settle.until(() -> Host.shown(received).contains("Happy birthday, Kit")));
	}

	@Test
	public void videoAndVoiceSurprisesAreRecordedAndUploaded() throws Exception {
		BirthdayWishesServer.get().addPerson("33012", "Lou", "R&D", "", 2020, Host.today());
		// With camera and microphone granted, the recorder starts the capture intent at once.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		BirthdayWishesSurpriseActivity activity = open("?birthday_user_id=33012");

		choose(activity, 0);
		Intent record = startedForResult(activity);
		// Two passes on the same record intent: the 1000 ms clip is under the three-second
		// minimum, so the recorder toasts and cancels; the 5000 ms clip is accepted and its result
		// goes back to the screen, which then starts the video surprise page. Duration comes from
		// ShadowMediaMetadataRetriever keyed on the clip's data source.
		for (String millis : new String[]{"1000", "5000"}) {
			BirthdayWishesVideoRecorderActivity recorder = Robolectric.buildActivity(BirthdayWishesVideoRecorderActivity.class, record).setup().get();
			Intent capture = shadowOf(recorder).getNextStartedActivityForResult().intent;
			assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
			Uri clip = Uri.fromFile(file("clip" + millis + ".mp4", 2048));
			ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(recorder, clip), MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
			shadowOf(recorder).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(clip));
			assertTrue(recorder.isFinishing());
			if ("1000".equals(millis)) {
				assertEquals("视频太短，至少录3秒", ShadowToast.getTextOfLatestToast());
				assertEquals(Activity.RESULT_CANCELED, shadowOf(recorder).getResultCode());
			} else {
				shadowOf(activity).receiveResult(record, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
			}
		}
		send(Robolectric.buildActivity(BirthdayWishesVideoSurpriseActivity.class, startedForResult(activity)).setup().get(), "A video for Lou");
		String video = (String) ((Map<?, ?>) lastSurprise("33012", "VIDEO").get("video")).get("dentry_id");
		// The stored video has the clip's 2048 bytes.
		assertEquals(2048, ContentServer.get().file(video).length);

		choose(activity, 2);
		BirthdayWishesRecoderSurpriseActivity voice = Robolectric.buildActivity(BirthdayWishesRecoderSurpriseActivity.class, startedForResult(activity)).setup().get();
		// Sending before recording only toasts; a 4-second AudioInfo then sets the label to show
		// that duration.
		voice.findViewById(R.id.btn_send).performClick();
		assertEquals("请先录一段祝福", ShadowToast.getTextOfLatestToast());
		voice.onRecordDialogResult(new AudioInfo(file("lou.m4a", 512).getPath(), 4));
		assertEquals("录音4秒，点击重录", ((TextView) voice.findViewById(R.id.tv_voice)).getText().toString());
		send(voice, "A song for Lou");
		assertNotNull(ContentServer.get().file((String) ((Map<?, ?>) lastSurprise("33012", "AUDIO").get("audio")).get("dentry_id")));
	}
}
