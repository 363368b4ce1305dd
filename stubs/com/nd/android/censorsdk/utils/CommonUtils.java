package com.nd.android.censorsdk.utils;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

/**
 * Stand-in for the sensitive-word SDK's text helper (the maker's, not served).
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** The text with each {start, end} range drawn in the colour resource; ranges past the end are cut. */
    public static CharSequence handlerTextWithColor(CharSequence text, List<int[]> ranges, int colorRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (ranges == null) {
            return builder;
        }
        int color = ContextCompat.getColor(AppFactory.instance().getApplicationContext(), colorRes);
        for (int[] r : ranges) {
            int start = Math.min(r[0], builder.length());
            int end = Math.min(r[1], builder.length());
            if (start < end) {
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
