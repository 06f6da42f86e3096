/*
 * Checks by class name whether a service is running, by scanning the list of running services that
 * ActivityManager reports.
 */
package com.drameto.mode.filter.android.support;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {
    /**
     * Whether a service of the given class name runs, as ActivityManager reports it.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so no cap hides a match, and the loop
        // stops at the first class name that matches.
        for(ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if(className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
