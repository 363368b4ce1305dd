package utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's activity stack utility (not served): the screens that put themselves
 * on it, closed together on sign-out.
 */
public final class StackManager {
	private static final List<Activity> sActivities = new ArrayList<>();

	private StackManager() {
	}

	public static synchronized void pushActivity(Activity activity) {
		sActivities.add(activity);
	}

	public static synchronized void popActivity(Activity activity) {
		sActivities.remove(activity);
	}

	public static synchronized void closeActivities() {
		for (Activity activity : new ArrayList<>(sActivities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		sActivities.clear();
	}
}
