package testsupport;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.concurrent.Callable;

/** Does a test's work under another sign-in, then signs the user before back in, as the sign-in service does. */
public final class SignIn {
	private SignIn() {
	}

	/** Does the work signed in as the user. */
	public static <T> T as(User user, Callable<T> work) throws Exception {
		return as(user, false, work);
	}

	/** Does the work signed in as the user, with the ERP user library started again after each sign-in, so that it fetches the user's roles. */
	public static <T> T withRoles(User user, Callable<T> work) throws Exception {
		return as(user, true, work);
	}

	/** Does the work signed out. */
	public static <T> T out(Callable<T> work) throws Exception {
		User before = UCManager.getInstance().getCurrentUser().getUser();
		UCManager.getInstance().logout();
		try {
			return work.call();
		} finally {
			UCManager.getInstance().login(before);
		}
	}

	private static <T> T as(User user, boolean roles, Callable<T> work) throws Exception {
		User before = UCManager.getInstance().getCurrentUser().getUser();
		signIn(user, roles);
		try {
			return work.call();
		} finally {
			signIn(before, roles);
		}
	}

	private static void signIn(User user, boolean roles) {
		UCManager.getInstance().login(user);
		if (roles) {
			AppFactory.instance().getComponent("com.nd.erp.userlibrary").onInit();
		}
	}
}
