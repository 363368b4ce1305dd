/*
 * Checks whether a named service from this app's package appears in ActivityManager's list of
 * running services, with wrappers for CoreService and for a notify service class.
 */
package com.nd.sdp.core;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtils {

    public static boolean isCoreServiceRunning(Context ctx) {
        // This fully qualified name is compared, ignoring case, with each running service's class
        // name.
        String serviceClassName = "com.nd.sdp.core.CoreService";

        return isServiceRunning(ctx, serviceClassName);
    }

    public static boolean isServiceRunning(Context ctx, String serviceName) {
        boolean isRunning = false;
        // A null context yields false.
        if (ctx != null) {
            ActivityManager activityManager = (ActivityManager) ctx.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for as many running services as the platform will report; an
            // empty list means not running.
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);

            if (serviceList.size() <= 0) {
                return isRunning;
            }
            long currentTime = System.currentTimeMillis();
            for (int i = 0; i < serviceList.size(); i++) {

                String sName = serviceList.get(i).service.getClassName().toString();
                String pName = serviceList.get(i).service.getPackageName().toString();

                // Both the class name and the package must match, so a service with the same name
                // in another app does not count.
                if (sName.equalsIgnoreCase(serviceName)
                        && pName.equalsIgnoreCase(ctx.getPackageName())) {

                    isRunning = true;
                    break;
                }
            }
        }

        return isRunning;
    }


    public static boolean isNotifyServiceRunning(Context ctx) {
        String serviceClassName = "nd.sdp.android.im.notifyservice.NotifyService";

        return isServiceRunning(ctx, serviceClassName);
    }
}
