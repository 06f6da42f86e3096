/*
 * Robolectric tests that drive MainActivity's widgets and check the effects through shadows:
 * started and stopped MainService intents, values in Preferences, alarms in AlarmManager, and the
 * notification with id 1111. A test seeds Preferences or the running state first, then builds a
 * fresh activity, because setup reads both to restore the screen. markServiceRunning makes
 * ActivityManager report MainService as running, and ActivityOpenStateTest uses it too.
 */
package com.drameto.mode.filter.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drameto.mode.filter.android.activity.MainActivity;
import com.drameto.mode.filter.android.controller.NotificationHelper;
import com.drameto.mode.filter.android.service.MainService;
import com.drameto.mode.filter.android.support.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The settings screen's jobs, through MainActivity as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One hour in milliseconds, the unit of alarm trigger times and time-zone offsets below.
     */
    private static final long HOUR = 3600 * 1000;
    private Application app;
    private Preferences settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new Preferences(app);
        // Both statics outlive a single test. Clearing them keeps one test's notification and
        // stopped-service state out of the next; serviceStopped is 1 when the service is not
        // running.
        NotificationHelper.instance = null;
        MainService.serviceStopped = 1;
    }

    /** Marks MainService as running, as ActivityManager reports it on a device. */
    static void markServiceRunning(Context context) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(context, MainService.class);
        // setServices replaces the whole list, so MainService becomes the only service that
        // ServiceUtils finds.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
    }

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent nextStartedService() {
        return shadowOf(app).getNextStartedService();
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1111);
    }

    /** The image resource that the notification shows on a colour button. */
    private int buttonImage(int buttonId) {
        // Inflates the notification's RemoteViews into a throwaway parent, so the drawable that
        // the button shows can be read back.
        View views = notification().contentView.apply(app, new FrameLayout(app));
        return shadowOf(((ImageView) views.findViewById(buttonId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void filterBoxStartsAndStopsTheService() {
        MainActivity activity = open();
        CheckBox open = activity.findViewById(R.id.cb_open);
        // Setup may already have started services; clearing them leaves only the click's start to
        // be checked.
        shadowOf(app).clearStartedServices();

        open.performClick();
        assertEquals(MainService.class.getName(), nextStartedService().getComponent().getClassName());

        // Creating and starting the service sets MainService.serviceStopped to 0, as
        // MainServiceTest shows. Only with the service running does the second click stop it.
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        ShadowLog.clear();
        open.performClick();
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The log is cleared just before the click, so exactly one InterstitialAd entry shows that
        // the stop also goes through the ad.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void filterBoxOffLeavesAStoppedServiceAlone() {
        MainActivity activity = open();
        CheckBox open = activity.findViewById(R.id.cb_open);
        open.performClick();
        open.performClick();
        // Without a running service, unchecking the box sends no stop.
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void barsAreSavedAndRestartTheRunningFilter() {
        MainActivity activity = open();
        ((CheckBox) activity.findViewById(R.id.cb_open)).setChecked(true);
        shadowOf(app).clearStartedServices();

        ((SeekBar) activity.findViewById(R.id.redControl)).setProgress(200);
        ((SeekBar) activity.findViewById(R.id.alphaControl)).setProgress(35);
        ((SeekBar) activity.findViewById(R.id.blackControl)).setProgress(10);

        // The alpha and black bars run at half the stored scale: progress 35 is stored as 70 and
        // progress 10 as 20. Their labels show the bar value with a percent sign.
        assertEquals(200, settings.getRed());
        assertEquals(70, settings.getAlpha());
        assertEquals(20, settings.getBlack());
        assertEquals("35%", ((TextView) activity.findViewById(R.id.alph_value)).getText().toString());
        assertEquals("10%", ((TextView) activity.findViewById(R.id.black_value)).getText().toString());
        // The filter box is checked, so each of the three bar changes restarts MainService once.
        assertEquals(3, shadowOf(app).getAllStartedServices().size());
    }

    @Test
    public void barsDoNotStartAStoppedFilter() {
        MainActivity activity = open();
        shadowOf(app).clearStartedServices();
        ((SeekBar) activity.findViewById(R.id.greenControl)).setProgress(12);
        assertEquals(12, settings.getGreen());
        // With the filter box off, a bar change only stores its value.
        assertNull(nextStartedService());
    }

    @Test
    public void presetSetsColourLabelButtonAndSwitchesOn() {
        MainActivity activity = open();
        // rb1 stands for mode 2 and preset row {255, 60, 0}. Clicking it turns the notification's
        // second button pressed and leaves the first one normal.
        activity.findViewById(R.id.rb1).performClick();

        assertEquals("1800k", ((TextView) activity.findViewById(R.id.color_value)).getText().toString());
        assertEquals(255, ((SeekBar) activity.findViewById(R.id.redControl)).getProgress());
        assertEquals(60, settings.getGreen());
        assertEquals(0, settings.getBlue());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_open)).isChecked());
        assertNotNull(nextStartedService());
        assertEquals(R.mipmap.ic_color_1_pressed, buttonImage(R.id.key_item2));
        assertEquals(R.mipmap.ic_color_0_normal, buttonImage(R.id.key_item1));
    }

    @Test
    public void notificationBoxShowsAndRemovesTheNotification() {
        // Mode 4 maps to button key_item4 and to image ic_color_3, because the images count from
        // 0.
        settings.setMode(4);
        MainActivity activity = open();
        CheckBox top = activity.findViewById(R.id.cbOpenTop);
        TextView state = activity.findViewById(R.id.openNotification);
        assertEquals(activity.getString(R.string.notificationbarOff), state.getText().toString());

        top.performClick();
        assertEquals(R.mipmap.ic_color_3_pressed, buttonImage(R.id.key_item4));
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away while the box stays
        // checked.
        assertTrue((notification().flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(R.mipmap.ic_launcher, notification().icon);
        assertEquals(activity.getString(R.string.notificationbarOn), state.getText().toString());

        top.performClick();
        assertNull(notification());
        assertEquals(activity.getString(R.string.notificationbarOff), state.getText().toString());
    }

    @Test
    public void timerBoxSetsAndCancelsBothAlarms() {
        // 21:05 is stored so the label format can be checked: the minutes are shown without
        // padding, as "21:5".
        settings.setOpenHour(21);
        settings.setOpenMinute(5);
        MainActivity activity = open();
        CheckBox timer = activity.findViewById(R.id.cb_open_settime);
        TextView openTime = activity.findViewById(R.id.openTimeText);
        // While the timer is off, the time labels are hidden and timeImformation shows; checking
        // the box swaps them.
        assertEquals(View.GONE, openTime.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timeImformation).getVisibility());

        timer.performClick();
        // Checking the box schedules both the open alarm and the close alarm.
        assertEquals(2, alarms().size());
        assertTrue(settings.isTimerEnabled());
        assertEquals(View.VISIBLE, openTime.getVisibility());
        assertEquals(activity.getString(R.string.openText) + "  21:5", openTime.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.timeImformation).getVisibility());

        timer.performClick();
        assertTrue(alarms().isEmpty());
        assertFalse(settings.isTimerEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.closeTimeText).getVisibility());
    }

    @Test
    public void timerAlarmsFallExactlyOnTheNextChosenTime() {
        long now = System.currentTimeMillis();
        // The offset below is 12 hours minus the UTC time of day, which puts local time at exactly
        // noon; for example, 15:00 UTC gives an offset of -3 hours. TimeZone.setDefault changes
        // the zone for the whole JVM, so the old default is kept here.
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is now 12:00, so the close time 7:00 and the open time 9:00 have passed.
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * HOUR - now % (24 * HOUR)), "noon"));
        try {
            settings.setOpenHour(9);
            settings.setOpenMinute(0);
            MainActivity activity = open();
            ((CheckBox) activity.findViewById(R.id.cb_open_settime)).performClick();
        } finally {
            TimeZone.setDefault(zone);
        }
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            // From noon, 7:00 and 9:00 the next day are 19 and 21 hours ahead, so the
            // 18-to-22-hour range accepts both. A zero window length means an exact alarm.
            assertTrue(alarm.getTriggerAtMs() > now + 18 * HOUR && alarm.getTriggerAtMs() < now + 22 * HOUR);
            assertEquals(0, alarm.getWindowLengthMs());
        }
    }

    @Test
    public void pickedTimesAreStoredScheduledAndShown() {
        // With the timer enabled, the time labels are visible and a click on one opens a
        // TimePickerDialog.
        settings.setTimerEnabled(true);
        MainActivity activity = open();
        TextView closeTime = activity.findViewById(R.id.closeTimeText);

        closeTime.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(6, 7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(6, settings.getCloseHour());
        assertEquals(7, settings.getCloseMinute());
        assertEquals(activity.getString(R.string.closeText) + "  6:7", closeTime.getText().toString());
        // Picking only the close time schedules just the close alarm, as a wall-clock RTC_WAKEUP
        // alarm.
        assertEquals(1, alarms().size());
        assertEquals(AlarmManager.RTC_WAKEUP, alarms().get(0).type);

        activity.findViewById(R.id.openTimeText).performClick();
        dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(23, 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(23, settings.getOpenHour());
        // Picking the open time adds the second alarm and leaves the stored close time as it was.
        assertEquals(6, settings.getCloseHour());
        assertEquals(2, alarms().size());
    }

    @Test
    public void stopFor60SecondsStopsCountsDownAndRestarts() {
        // The stop only applies while the service is reported running.
        markServiceRunning(app);
        MainActivity activity = open();
        TextView stop = activity.findViewById(R.id.stop60s);

        stop.performClick();
        assertNotNull(shadowOf(app).getNextStoppedService());
        ShadowAlarmManager.ScheduledAlarm restart = alarms().get(0);
        // The restart alarm counts elapsed time since boot, so a change of wall clock does not
        // move it.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, restart.type);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second the countdown label reads 59s; 61 more seconds run it out and bring
        // back the original text.
        assertEquals(activity.getString(R.string.howstop) + "  59s", stop.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(activity.getString(R.string.stop60mm), stop.getText().toString());
    }

    @Test
    public void restoresStoredSettingsAndRunningState() {
        // The seeded values show the restore mapping: alpha 160 becomes bar progress 80, black 30
        // becomes the label "15%", and mode 3 selects rb2 with the label "2000k".
        settings.setAlpha(160);
        settings.setBlack(30);
        settings.setRed(10);
        settings.setMode(3);
        settings.setTimerEnabled(true);
        // The running service is what leaves both the filter box and the notification box checked
        // after setup.
        markServiceRunning(app);

        MainActivity activity = open();
        assertEquals(80, ((SeekBar) activity.findViewById(R.id.alphaControl)).getProgress());
        assertEquals(10, ((SeekBar) activity.findViewById(R.id.redControl)).getProgress());
        assertEquals("15%", ((TextView) activity.findViewById(R.id.black_value)).getText().toString());
        assertEquals(R.id.rb2, ((RadioGroup) activity.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        assertEquals("2000k", ((TextView) activity.findViewById(R.id.color_value)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_open)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.cbOpenTop)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_open_settime)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.closeTimeText).getVisibility());
    }

    @Test
    public void storedModeWithoutServiceLeavesTheFilterBoxOff() {
        settings.setMode(1);
        MainActivity activity = open();
        // Mode 1 selects rb0, because radio indices run one below the mode.
        assertEquals(R.id.rb0, ((RadioGroup) activity.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_open)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.cbOpenTop)).isChecked());
    }

    @Test
    public void adsShowOnceLoaded() {
        ShadowLog.clear();
        MainActivity activity = open();
        // The ad view is visible after setup, and one InterstitialAd log entry is written while
        // the activity opens.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
