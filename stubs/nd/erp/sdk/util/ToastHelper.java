package nd.erp.sdk.util;

import android.content.Context;
import android.widget.Toast;

import com.nd.cloud.base.util.ThreadUtil;

/**
 * Stand-in for the ERP SDK's toast helper (the maker's, not served). Callable from any thread:
 * the toast is shown on the main thread, and a quick-close toast replaces the one before it.
 */
public class ToastHelper {
	private static Toast sLast;

	public static void displayToastShort(final Context context, final String text) {
		ThreadUtil.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void displayToastWithQuickClose(final Context context, final String text) {
		if (context == null) {
			return;
		}
		ThreadUtil.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (sLast != null) {
					sLast.cancel();
				}
				sLast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
				sLast.show();
			}
		});
	}
}
