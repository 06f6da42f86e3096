/*
 * Turns a tap on a notification button into an action, chosen by the btn_item extra. "launcher"
 * opens MainActivity in a new task. A key stores its mode and preset colour in Preferences, marks
 * that button selected in NotificationHelper, starts MainService and broadcasts a non-alarm state.
 */
package com.drameto.mode.filter.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drameto.mode.filter.android.activity.MainActivity;
import com.drameto.mode.filter.android.controller.NotificationHelper;
import com.drameto.mode.filter.android.service.MainService;
import com.drameto.mode.filter.android.support.Preferences;

/**
 * Receives the notification's buttons: "launcher" opens MainActivity, "key1" to "key5" switch
 * to that mode and its preset colour, the same that MainActivity gives rb0 to rb4.
 */
public class NotificationButtonReceiver extends BroadcastReceiver {
    /**
     * Row mode - 1 holds red, green and blue for modes 1 to 5, so key3 reads row 2 and gives {255,
     * 72, 0}.
     */
    private static final int[][] PRESETS = {
            {109, 64, 25}, {255, 60, 0}, {255, 72, 0}, {255, 126, 0}, {255, 174, 0}};

    @Override
    public void onReceive(Context context, Intent intent) {
        String item = intent.getStringExtra("btn_item");
        if("launcher".equals(item)) {
            // A receiver's context has no task of its own, so the new-task flag is needed to start
            // an activity from it.
            context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        // Strips the three-letter prefix, so "key4" yields mode 4, which reads PRESETS row 3.
        int mode = Integer.parseInt(item.substring("key".length()));
        Preferences settings = new Preferences(context);
        settings.setMode(mode);
        settings.setRed(PRESETS[mode - 1][0]);
        settings.setGreen(PRESETS[mode - 1][1]);
        settings.setBlue(PRESETS[mode - 1][2]);
        NotificationHelper.getInstance(context).setSelectedIndex(mode);
        context.startService(new Intent(context, MainService.class));
        // Not an alarm: an open MainActivity selects the stored mode's radio.
        DataBroadcastReceiver.sendAlarmState(context, false);
    }
}
