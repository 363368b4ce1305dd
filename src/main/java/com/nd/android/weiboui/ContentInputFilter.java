package com.nd.android.weiboui;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Keeps control characters (other than line breaks and tabs) out of a post's text, as pasted
 * text may bring them.
 */
public class ContentInputFilter implements InputFilter {
    public ContentInputFilter(Context context, float textSize) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        SpannableStringBuilder kept = null;
        for (int i = end - 1; i >= start; i--) {
            char c = source.charAt(i);
            if (Character.isISOControl(c) && c != '\n' && c != '\t') {
                if (kept == null) {
                    kept = new SpannableStringBuilder(source, start, end);
                }
                kept.delete(i - start, i - start + 1);
            }
        }
        return kept;
    }
}
