/*
 * Gives in-app alarm-state broadcasts one shared action string. register attaches a subclass
 * instance to that action, sendAlarmState broadcasts the boolean under the "isAlarm" extra, and
 * unregister detaches the instance.
 */
package com.drameto.mode.filter.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class DataBroadcastReceiver extends BroadcastReceiver {

    public static void register(Context context,DataBroadcastReceiver dataBroadcastReceiver){
        IntentFilter filter = new IntentFilter();
        filter.addAction("Example_DATA_ACTION");
        context.registerReceiver(dataBroadcastReceiver, filter);
    }

    /**
     * Must be given the same instance that was passed to register, because
     * Context.unregisterReceiver throws for a receiver it does not hold.
     */
    public static void unregister(Context context,DataBroadcastReceiver dataBroadcastReceiver){
        context.unregisterReceiver(dataBroadcastReceiver);
    }

    public static void sendAlarmState(Context context,boolean isAlarm){
        Intent broadCast = new Intent();
        broadCast.setAction("Example_DATA_ACTION");
        broadCast.putExtra("isAlarm",isAlarm);
        context.sendBroadcast(broadCast);
    }
}
