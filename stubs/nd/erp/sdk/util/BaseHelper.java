package nd.erp.sdk.util;

import android.content.Context;

/**
 * Stand-in for the ERP SDK's screen helper (the maker's, not served): dip to pixels.
 */
public final class BaseHelper {
	private BaseHelper() {
	}

	public static float dip2px(Context context, float dip) {
		return dip * context.getResources().getDisplayMetrics().density;
	}
}
