package com.nd.smartcan.commons.util.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the maker's date helper (not served): a date in a SimpleDateFormat pattern.
 */
public final class DateUtil {
	private DateUtil() {
	}

	public static String getDateFormatString(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}
}
