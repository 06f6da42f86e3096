/*
 * Reacts to the scheduled open alarm. It starts the overlay service, clears the closed-by-alarm
 * flag and broadcasts an alarm state of true through DataBroadcastReceiver.
 */
package com.drameto.mode.filter.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drameto.mode.filter.android.support.Preferences;
import com.drameto.mode.filter.android.service.MainService;

/**
 * Fired by the open alarm: starts the overlay, records that it is not closed by the alarm, then
 * notifies listeners.
 */
public class AlarmOpenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, MainService.class));
        // Cleared so that isCloseAlarm reads false once an alarm has reopened the filter.
        new Preferences(context).setClosedByAlarm(false);
        DataBroadcastReceiver.sendAlarmState(context,true);
    }
}
