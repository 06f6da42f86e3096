// Stand-in for an analytics service that no registry serves: it keeps which page is open and logs
// how long it stayed open, with the screens that resume and pause. Nothing leaves the device.
package com.analytics.tracking;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class PageTracker {
    private static final String TAG = "PageTracker";
    private static String page;
    private static long pageStart;

    public static void onPageStart(String name) {
        page = name;
        pageStart = SystemClock.elapsedRealtime();
        Log.i(TAG, "start " + name);
    }

    public static void onPageEnd(String name) {
        if(name.equals(page)) {
            Log.i(TAG, "end " + name + " after " + (SystemClock.elapsedRealtime() - pageStart) + " ms");
            page = null;
        }
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }
}
