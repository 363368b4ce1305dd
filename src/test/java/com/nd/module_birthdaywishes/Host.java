package com.nd.module_birthdaywishes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.HostActivity;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import testsupport.SignIn;

/** Opens a page address the way the app does: from the host's screen. */
public final class Host {
	private Host() {
	}

	/** The screen that the address starts, or null when it starts none. */
	public static Intent goPage(String url) {
		Activity host = Robolectric.buildActivity(HostActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
		// Robolectric keeps each start twice, in its list of starts and in its list of starts for a
		// result: take it from both, so that the screen's own starts come next.
		shadowOf(host).getNextStartedActivityForResult();
		return shadowOf(host).getNextStartedActivity();
	}

	/** The texts that the screen shows, laid out on a tall screen so that its lists show all rows. */
	public static List<String> shown(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 4000);
		return texts(root);
	}

	/** The texts that the view and the views in it show. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** Does the work signed in as the user, then signs the user before back in. */
	public static <T> T as(long uid, Callable<T> work) throws Exception {
		return SignIn.as(new User(uid, "User " + uid), work);
	}

	/** Today as the birthday lists write it (MMdd). */
	public static String today() {
		return new SimpleDateFormat("MMdd", Locale.US).format(Calendar.getInstance().getTime());
	}
}
