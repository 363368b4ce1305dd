package nd.erp.sdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the ERP SDK's toast helper (the maker's, not served): short toasts. The quick-close
 * one is a short toast too.
 */
public class ToastHelper {
	public static void displayToastShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void displayToastWithQuickClose(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
