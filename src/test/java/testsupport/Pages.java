package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nd.smartcan.appfactory.AppFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens page addresses through the host, as the app does, and builds the screens that they start. */
public final class Pages {
	private Pages() {
	}

	/** Opens the page through the host from a plain activity and builds the screen it starts, which must be of that class. */
	public static <T extends Activity> T open(String page, Class<T> expected) {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		AppFactory.instance().goPage(caller, page);
		return next(caller, expected);
	}

	/** Builds the screen that the activity started last, which must be of that class. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Opens the page through the host from a plain activity and builds the screen it starts, whatever its class. */
	public static Activity open(String page) throws Exception {
		AppFactory.instance().goPage(Robolectric.buildActivity(Activity.class).setup().get(), page);
		return next();
	}

	/** Builds the screen that was started last, of the class that its start names. */
	public static Activity next() throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
