/*
 * Sends ERP error messages straight to Android's error log under the given tag.
 */
package nd.erp.android.app;

import android.util.Log;

/**
 * ERP 日志。
 */
public class NDLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
