package nd.erp.sdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the ERP SDK's toasts (the maker's, not served).
 */
public final class ToastHelper {
	private static Toast sQuickToast;

	private ToastHelper() {
	}

	public static void displayToastShort(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** Shows the message at once, closing the one this method showed before. */
	public static void displayToastWithQuickClose(Context context, String message) {
		if (sQuickToast != null) {
			sQuickToast.cancel();
		}
		sQuickToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
		sQuickToast.show();
	}
}
