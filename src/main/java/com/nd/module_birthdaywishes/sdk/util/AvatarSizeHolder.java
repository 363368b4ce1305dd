package com.nd.module_birthdaywishes.sdk.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.nd.smartcan.content.CsManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the module: day stamps, screen sizes, text, handlers and content-service addresses.
 * <p>Every day stamp is the local day as yyyyMMdd (e.g. "20240308"), the form of the server's
 * bless_day, so that the key a list is stored under and the key it is read back with agree.</p>
 */
public final class AvatarSizeHolder {
    /**
     * The size the content service scales thumbnails to.
     */
    public static final int THUMBNAIL_SIZE = 240;
    /**
     * Download address of the content service.
     */
    public static final String CS_DOWNLOAD_HOST = "https://cs.example/v0.1/";

    private static Handler sMainHandler;

    private AvatarSizeHolder() {
    }

    public static String getLocalNowTimeStamp() {
        return formatDay(new Date());
    }

    /**
     * The day stamp of the date; today's when the date is null.
     */
    public static String toTimeStamp(Date date) {
        return formatDay(date == null ? new Date() : date);
    }

    public static String toDayStamp(Date date) {
        return toTimeStamp(date);
    }

    public static String formatDay(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    public static String formatNextDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return formatDay(calendar.getTime());
    }

    /**
     * The language of the app as the server's language aliases write it, e.g. "zh-CN".
     */
    public static String getLanguageKey() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * The first IPv4 address of this device that is not the loopback one.
     */
    public static String getClientIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | RuntimeException e) {
            // no interface to read: the loopback address below
        }
        return "127.0.0.1";
    }

    /**
     * One handler of the main looper, so that what is posted through it can be removed through it.
     */
    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null || sMainHandler.getLooper() != Looper.getMainLooper()) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    /**
     * True for a non-empty text of digits only.
     */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /**
     * Sets the text when there is a view; a null text clears it.
     */
    public static void setTextSafely(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The content-service address of a file itself.
     */
    public static String getFileUrl(String dentryId) {
        return CsManager.getCsDownPreHost() + "download?dentryId=" + dentryId;
    }

    /**
     * The content-service address of a file, scaled to the size (the content service's host, as
     * the content-service client gives it).
     */
    public static String getFileUrl(String dentryId, int size) {
        return CsManager.getCsDownPreHost() + "download?dentryId=" + dentryId + "&size=" + size;
    }
}
