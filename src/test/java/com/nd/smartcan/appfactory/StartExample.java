/*
 * Drives the app like a manual run and prints what happens instead of asserting. HostActivity is
 * started with a VIEW intent; then each activity that it, or the application, starts is built in
 * turn, for up to five hops. Between steps, settle lets the main looper and the background work it
 * waits for finish. At the end, texts walks the visible view tree for non-empty TextView text, and
 * save draws the last built screen into a bitmap under native graphics mode.
 */
package com.nd.smartcan.appfactory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.LocalServer;

/**
 * The start example (README): boots the app with its signed-in user and the local server
 * stand-ins, opens the page address given with -Dpage=..., prints each screen that opens (class
 * and visible texts) or the host's message, and saves a PNG of the last screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@BeforeClass
	public static void servers() throws Exception {
		// The servers are started once for the class, before any activity is built, and whatever
		// start returns is printed as is.
		System.out.println("Local servers: " + LocalServer.start());
	}

	@Test
	public void open() throws Exception {
		// An empty property leaves the intent without data, so HostActivity opens the configured
		// launcher.
		String page = System.getProperty("page", "");
		System.out.println("Opening: " + (page.isEmpty() ? "the configured launcher" : page));
		Intent start = new Intent(Intent.ACTION_VIEW);
		if (!page.isEmpty()) {
			start.setData(Uri.parse(page));
		}
		Activity current = Robolectric.buildActivity(HostActivity.class, start).setup().get();
		settle();
		Activity shown = null;
		// The five-hop bound stops the walk even when screens keep starting one another.
		for (int hop = 0; hop < 5; hop++) {
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next == null) {
				// Activities started from an application context are recorded on the application's
				// shadow rather than the activity's, so both places are checked.
				next = shadowOf(current.getApplication()).getNextStartedActivity();
			}
			// An intent without a component cannot be built into an activity class, so the walk
			// ends there.
			if (next == null || next.getComponent() == null) {
				break;
			}
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			current = Robolectric.buildActivity(cls, next).setup().get();
			settle();
			shown = current;
			System.out.println("Screen: " + cls.getName() + (current.isFinishing() ? " (finished)" : ""));
			System.out.println("  texts: " + texts(current.getWindow().getDecorView()));
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()));
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		// shown stays null when HostActivity started nothing, and then no PNG is written.
		if (shown == null) {
			System.out.println("No screen opened.");
		} else {
			save(shown.getWindow().getDecorView(), new File("target/start.png"));
			System.out.println("Saved target/start.png");
		}
	}

	/** Lets the main looper and the background work that it waits for run for a while. */
	private static void settle() throws InterruptedException {
		// Twenty rounds of idling plus a 100 ms sleep give background threads about two seconds to
		// post results back; the final idle runs whatever they posted last.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		// A hidden view ends the walk for its whole subtree, since isShown is false for every
		// descendant of a hidden view.
		if (!view.isShown()) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.addAll(texts(group.getChildAt(i)));
			}
		}
		return out;
	}

	private static void save(View view, File file) throws Exception {
		// A view that was never laid out has zero width or height, and Bitmap.createBitmap rejects
		// zero dimensions, so nothing is saved.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
