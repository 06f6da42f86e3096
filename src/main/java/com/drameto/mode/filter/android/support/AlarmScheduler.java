/*
 * Schedules and cancels the daily alarms that start and stop the overlay through AlarmOpenReceiver
 * and AlarmCloseReceiver. Each alarm is a broadcast PendingIntent keyed by a fixed request code
 * and action, so scheduling again replaces the earlier alarm, and cancelAlarms can rebuild
 * matching intents to remove both. The open and close schedulers compute the delay to the next
 * occurrence of the given hour and minute in local time: today if that time is still ahead,
 * otherwise tomorrow.
 */
package com.drameto.mode.filter.android.support;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.drameto.mode.filter.android.broadcast.AlarmCloseReceiver;
import com.drameto.mode.filter.android.broadcast.AlarmOpenReceiver;

import java.util.Calendar;

public class AlarmScheduler {
    /**
     * These codes and actions identify the two PendingIntents. cancelAlarms matches an alarm only
     * when it uses the same code, action and receiver class as the scheduler that set it.
     */
    private static int openRequestCode = 211343;
    private static int closeRequestCode = 11220;
    private static String openAction = "com.example.receiver.open";
    private static String closeAction = "com.example.receiver.close";
    public static void cancelAlarms(Context context) {
        Intent broadcastOpen = new Intent(context, AlarmOpenReceiver.class);
        broadcastOpen.setAction(openAction);
        PendingIntent openPending = PendingIntent.getBroadcast(context, openRequestCode,broadcastOpen, openRequestCode);
        AlarmManager alarmManagerOpen = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManagerOpen.cancel(openPending);

        Intent broadcastClose = new Intent(context, AlarmCloseReceiver.class);
        broadcastClose.setAction(closeAction);
        PendingIntent closePending = PendingIntent.getBroadcast(context, closeRequestCode,broadcastClose, closeRequestCode);
        AlarmManager alarmManagerClose = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManagerClose.cancel(closePending);
    }

    /**
     * h is read as hour of day and m as minute. Seconds and milliseconds are left at the current
     * time's values, so the target does not fall exactly on the minute.
     */
    public static void scheduleOpenAlarm(Context context,int h,int m) {
        Intent alarmReceiver = new Intent(context, AlarmOpenReceiver.class);
        alarmReceiver.setAction(openAction);
        long delay;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY,h);
        calendar.set(Calendar.MINUTE,m);
        long targetTime = calendar.getTimeInMillis();
        long currentTime = System.currentTimeMillis();

        // Example: if it is now 22:30, a 07:00 target today lies 15.5 hours back, so delay = 24 h
        // - 15.5 h = 8.5 h, landing on 07:00 tomorrow.
        if (currentTime > targetTime)
            delay = AlarmManager.INTERVAL_DAY - (currentTime - targetTime);
        else
            delay = (targetTime - currentTime);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, openRequestCode, alarmReceiver, openRequestCode);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // RTC_WAKEUP uses wall-clock time. setExact delivers at the next h:m itself, not within a
            // window after it.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, currentTime + delay, pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, currentTime + delay, AlarmManager.INTERVAL_DAY, pendingIntent);
            // This set() uses the same PendingIntent as setRepeating(), so it replaces that
            // repeating alarm with a one-shot alarm.
            alarmManager.set(AlarmManager.RTC_WAKEUP, currentTime + delay, pendingIntent);
        }
    }

    /**
     * Sets a one-shot alarm one minute from now on the boot-relative clock, so wall-clock changes
     * do not move it. The intent names only the action and uses request code 0. That makes it a
     * different PendingIntent from the one scheduleOpenAlarm builds, and cancelAlarms does not
     * match it.
     */
    public static void scheduleOpenAfterMinute(Context context){
        Intent alarmReceiver = new Intent();
        alarmReceiver.setAction(openAction);
        int oneMinute = 1000 * 60;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmReceiver, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 设置一次性闹钟
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + oneMinute, pendingIntent);
    }

    public static void scheduleCloseAlarm(Context context,int h,int m) {
        Intent alarmReceiver = new Intent(context, AlarmCloseReceiver.class);
        alarmReceiver.setAction(closeAction);
        long delay;
        Calendar calendar = Calendar.getInstance();
        long currentTime = System.currentTimeMillis();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY,h);
        calendar.set(Calendar.MINUTE,m);
        // Unlike scheduleOpenAlarm, this zeroes the seconds, so the alarm lands at the start of
        // minute m; milliseconds still carry over from the current time.
        calendar.set(Calendar.SECOND,0);
        long targetTime = calendar.getTimeInMillis();

        if (currentTime > targetTime)
            delay = AlarmManager.INTERVAL_DAY - (currentTime - targetTime);
        else
            delay = (targetTime - currentTime);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, closeRequestCode, alarmReceiver, closeRequestCode);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, currentTime + delay, AlarmManager.INTERVAL_DAY, pendingIntent);
            // Both calls use the same PendingIntent, so this setExact() replaces the window alarm
            // just registered.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, currentTime + delay, pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, currentTime + delay, AlarmManager.INTERVAL_DAY, pendingIntent);
            alarmManager.set(AlarmManager.RTC_WAKEUP, currentTime + delay, pendingIntent);
        }
    }

}
