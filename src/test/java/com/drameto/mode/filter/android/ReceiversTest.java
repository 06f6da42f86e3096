/*
 * Robolectric tests that fire the alarms set through AlarmScheduler and the notification's
 * PendingIntents, then check the effects on MainService, Preferences and a live MainActivity.
 * Broadcasts are delivered on the main looper, so every send or fire is followed by idle before
 * the asserts. The activity built in setUp takes the alarm-state broadcasts and moves its filter
 * box and radio buttons to match.
 */
package com.drameto.mode.filter.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.drameto.mode.filter.android.activity.MainActivity;
import com.drameto.mode.filter.android.controller.NotificationHelper;
import com.drameto.mode.filter.android.service.MainService;
import com.drameto.mode.filter.android.support.AlarmScheduler;
import com.drameto.mode.filter.android.support.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** What the alarms and the notification's buttons do, as their broadcasts arrive. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private Application app;
    private Preferences settings;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new Preferences(app);
        NotificationHelper.instance = null;
        // Built before any broadcast so it is alive to take them; the services its own setup
        // started are cleared just after.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).clearStartedServices();
    }

    private ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void closeAndOpenAlarmsSwitchTheFilter() {
        CheckBox open = activity.findViewById(R.id.cb_open);
        open.setChecked(true);
        AlarmScheduler.scheduleCloseAlarm(app, 7, 0);
        // fireAlarm sends the alarm's PendingIntent, and the broadcast it causes stays queued
        // until the main looper idles.
        alarmManager().fireAlarm(alarmManager().peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(settings.isCloseAlarm());
        // The close alarm stops MainService, sets closedByAlarm, and the open activity unchecks
        // its filter box.
        assertFalse(open.isChecked());

        shadowOf(app).clearStartedServices();
        AlarmScheduler.scheduleOpenAlarm(app, 22, 0);
        alarmManager().fireAlarm(alarmManager().peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The open alarm reverses each step: AlarmOpenReceiver starts MainService, clears
        // closedByAlarm and checks the box again.
        assertFalse(settings.isCloseAlarm());
        assertTrue(open.isChecked());
    }

    @Test
    public void restartAfterAMinuteReachesTheOpenReceiver() {
        // The one-minute restart is an alarm bound for AlarmOpenReceiver, so firing it starts
        // MainService.
        AlarmScheduler.scheduleOpenAfterMinute(app);
        alarmManager().fireAlarm(alarmManager().peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void notificationButtonsSwitchModeAndOpenTheSettings() throws Exception {
        // show creates the notification and its PendingIntents. FLAG_NO_CREATE only finds one that
        // already exists, so show must come first.
        NotificationHelper.getInstance(app).show();
        // The notification's own PendingIntent for key3, as a tap sends it.
        PendingIntent.getBroadcast(app, 113, new Intent("com.sample.receiver"), PendingIntent.FLAG_NO_CREATE).send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, settings.getMode());
        assertEquals(255, settings.getRed());
        assertEquals(72, settings.getGreen());
        assertEquals(0, settings.getBlue());
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The non-alarm state makes the activity select the stored mode's radio, so mode 3 gives
        // rb2.
        assertEquals(R.id.rb2, ((RadioGroup) activity.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());

        // key3 again, with rb2 already selected: a later radio tap still applies its preset.
        PendingIntent.getBroadcast(app, 113, new Intent("com.sample.receiver"), PendingIntent.FLAG_NO_CREATE).send();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rb1).performClick();
        // Green 60 belongs to rb1's preset row {255, 60, 0}, which shows that the click applied
        // it.
        assertEquals(60, settings.getGreen());

        // Request code 110 is the launcher button, which opens MainActivity.
        PendingIntent.getBroadcast(app, 110, new Intent("com.sample.receiver"), PendingIntent.FLAG_NO_CREATE).send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
