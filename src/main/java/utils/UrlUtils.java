package utils;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Patterns for links in text.
 */
public final class UrlUtils {
    public static final Pattern WEB_URL = Patterns.WEB_URL;

    private UrlUtils() {
    }
}
