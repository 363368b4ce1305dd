package com.nd.android.cloudoffice.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the cloud-office SDK's date utilities (the maker's, not served).
 */
public final class DateUtil {
	public static final String FORMAT_YMD = "yyyy-MM-dd";

	private DateUtil() {
	}

	/** Today in the given format. */
	public static String getCurDateStr(String format) {
		return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
	}
}
