/*
 * When its broadcast arrives, this receiver shows a toast and stops MainService. It then records
 * in Preferences that the alarm closed the service and broadcasts alarm state true, so any
 * registered DataBroadcastReceiver subclass can react.
 */
package com.drameto.mode.filter.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.drameto.mode.filter.android.support.Preferences;
import com.drameto.mode.filter.android.service.MainService;

public class AlarmCloseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context,"--isClose",Toast.LENGTH_LONG).show();
        context.stopService(new Intent(context, MainService.class));
        new Preferences(context).setClosedByAlarm(true);
        DataBroadcastReceiver.sendAlarmState(context,true);
    }
}
