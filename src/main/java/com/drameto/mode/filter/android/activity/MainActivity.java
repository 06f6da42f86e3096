/*
 * Main control screen for the color filter that MainService applies. onCreate registers a
 * broadcast receiver, finds the views, loads saved values into the bars and checkboxes, and only
 * then attaches listeners, so the initial loading neither saves nor goes through the listeners.
 * Each bar change is written to Preferences, and while the open box is checked it calls
 * startService again. Radio buttons pick preset colors and a NotificationHelper index. The timer
 * box and time labels drive AlarmScheduler. The stop label pauses the service for a minute and
 * shows a countdown. An interstitial ad loads at startup and whenever the filter is switched off,
 * and it is shown as soon as it loads.
 */
package com.drameto.mode.filter.android.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.umeng.analytics.MobclickAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.drameto.mode.filter.android.R;
import com.drameto.mode.filter.android.controller.NotificationHelper;
import com.drameto.mode.filter.android.support.AlarmScheduler;
import com.drameto.mode.filter.android.support.Preferences;
import com.drameto.mode.filter.android.support.ServiceUtils;
import com.drameto.mode.filter.android.support.TimePickerDialogNoStop;
import com.drameto.mode.filter.android.broadcast.DataBroadcastReceiver;
import com.drameto.mode.filter.android.service.MainService;

import java.util.Calendar;

public class MainActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    private InterstitialAd mInterstitialAd;
    private Preferences settings;
    NativeExpressAdView mAdView;
    VideoController mVideoController;
    /**
     * Stored as twice the bar progress: progress 30 is saved as 60 and labelled "30%".
     */
    private int alpha;
    /**
     * Scaled by 2 in the same way as alpha.
     */
    private int black;
    private int blue;
    private int green;
    private SeekBar alphaBar;
    private TextView alphaValueText;
    private SeekBar redBar;
    private SeekBar greenBar;
    private SeekBar blackBar;
    private SeekBar blueBar;
    private CheckBox openCheckBox;
    private CheckBox openTopCheckBox;
    private CheckBox timerCheckBox;
    private RadioGroup modeGroup;
    private TextView colorValueText;
    private int red;
    private TextView blackValueText;
    private TextView notificationText;
    /**
     * Seconds left in the stop countdown. Each stop click resets it to 60.
     */
    private int countdownSeconds = 60;
    /**
     * Each non-1 message shows the seconds left and schedules the next tick. tickCountdown posts
     * what 1 once the count reaches 0, which restores the label.
     */
    private Handler countdownHandler = new Handler() {
        // Trace for one stop click: the count is set to 60 and tickCountdown makes it 59 and posts
        // a 0 message. Each message then shows the count and ticks again, so the label reads 59s
        // down to 0s, and after one more second the 1 message restores the label.
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if(message.what == 1) {
                MainActivity.this.stopText.setText(MainActivity.this.getResources().getString(R.string.stop60mm));
                return;
            }
            MainActivity.this.stopText.setText(new StringBuilder(String.valueOf(MainActivity.this.getResources().getString(R.string.howstop))).append("  ").append(MainActivity.this.countdownSeconds).append("s").toString());
            MainActivity.this.tickCountdown();
        }
    };
    private TextView closeTimeText;
    private TextView openTimeText;
    private boolean editingCloseTime = false;
    private TextView timeInfoText;
    private TextView stopText;
    private boolean suppressRadioEvent = false;
    /**
     * A broadcast with isAlarm set checks the open box, or unchecks it when the alarm was a close
     * alarm, and the box's listener then starts or stops the filter. Any other broadcast only
     * moves the radio selection to the saved mode.
     */
    private DataBroadcastReceiver timeReceiver = new DataBroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if(intent.getBooleanExtra("isAlarm", false)) {
                if(MainActivity.this.settings.isCloseAlarm()) {
                    MainActivity.this.openCheckBox.setChecked(false);
                } else {
                    MainActivity.this.openCheckBox.setChecked(true);
                }
            } else {
                // The flag makes the radio listener skip applyMode, so a broadcast changes only
                // the selection and does not apply the preset colors again.
                MainActivity.this.suppressRadioEvent = true;
                if(MainActivity.this.settings != null) {
                    MainActivity.this.selectModeRadio();
                }
                // Cleared here as well because RadioGroup.check on the id that is already checked
                // fires no event, and the flag would otherwise swallow the user's next choice.
                MainActivity.this.suppressRadioEvent = false;
            }
        }
    };

    /**
     * Each radio button sets a NotificationHelper index, a label and preset RGB values. For
     * example, rb3 gives index 4, "2700k" and (255, 126, 0). rb5 passes -1. Unknown ids, such as
     * the -1 returned when nothing is checked, are ignored.
     */
    private void applyMode(int radioId) {
        switch (radioId) {
            case R.id.rb0:
                NotificationHelper.getInstance(this).setSelectedIndex(1);
                this.colorValueText.setText("3200k");
                setColor(109, 64, 25);
                return;
            case R.id.rb1:
                NotificationHelper.getInstance(this).setSelectedIndex(2);
                this.colorValueText.setText("1800k");
                setColor(255, 60, 0);
                return;
            case R.id.rb2:
                NotificationHelper.getInstance(this).setSelectedIndex(3);
                this.colorValueText.setText("2000k");
                setColor(255, 72, 0);
                return;
            case R.id.rb3:
                NotificationHelper.getInstance(this).setSelectedIndex(4);
                this.colorValueText.setText("2700k");
                setColor(255, 126, 0);
                return;
            case R.id.rb4:
                NotificationHelper.getInstance(this).setSelectedIndex(5);
                this.colorValueText.setText("3400k");
                setColor(255, 174, 0);
                return;
            case R.id.rb5:
                NotificationHelper.getInstance(this).setSelectedIndex(-1);
                this.colorValueText.setText("4500k");
                setColor(183, 255, 252);
                return;
            default:
                return;
        }
    }

    /**
     * Each setProgress call can run onProgressChanged, which saves the value and may start the
     * filter. After that the filter is started directly, or the open box is checked so its
     * listener starts it.
     */
    private void setColor(int red, int green, int blue) {
        this.redBar.setProgress(red);
        this.greenBar.setProgress(green);
        this.blueBar.setProgress(blue);
        if(this.openCheckBox.isChecked()) {
            startFilter();
        } else {
            this.openCheckBox.setChecked(true);
        }
    }

    private void findViews() {
        this.openCheckBox = findViewById(R.id.cb_open);
        this.openTopCheckBox = findViewById(R.id.cbOpenTop);
        this.timerCheckBox = findViewById(R.id.cb_open_settime);
        this.alphaBar = findViewById(R.id.alphaControl);
        this.redBar = findViewById(R.id.redControl);
        this.greenBar = findViewById(R.id.greenControl);
        this.blueBar = findViewById(R.id.blueControl);
        this.blackBar = findViewById(R.id.blackControl);
        this.colorValueText = findViewById(R.id.color_value);
        this.alphaValueText = findViewById(R.id.alph_value);
        this.blackValueText = findViewById(R.id.black_value);
        this.modeGroup = findViewById(R.id.radioGroup);
        this.notificationText = findViewById(R.id.openNotification);
        this.closeTimeText = findViewById(R.id.closeTimeText);
        this.openTimeText = findViewById(R.id.openTimeText);
        this.timeInfoText = findViewById(R.id.timeImformation);
        this.stopText = findViewById(R.id.stop60s);
    }

    private void loadSettings() {
        this.settings = new Preferences(this);
        this.black = this.settings.getBlack();
        this.alpha = this.settings.getAlpha();
        this.red = this.settings.getRed();
        this.green = this.settings.getGreen();
        this.blue = this.settings.getBlue();
        // Halves the stored values back into the 0–100 range of the bar and label. An odd stored
        // value loses its half, so 61 becomes 30.
        this.alphaValueText.setText(new StringBuilder(String.valueOf(this.alpha / 2)).append("%").toString());
        this.blackValueText.setText(new StringBuilder(String.valueOf(this.black / 2)).append("%").toString());
        // Selects the saved mode first, so that getCheckedRadioButtonId on the next line returns
        // it.
        selectModeRadio();
        applyMode(this.modeGroup.getCheckedRadioButtonId());
        // These lines run after applyMode, so the saved RGB values replace the preset ones on the
        // bars. No bar listener is attached yet, so nothing is saved again.
        this.blackBar.setProgress(this.black / 2);
        this.alphaBar.setProgress(this.alpha / 2);
        this.redBar.setProgress(this.red);
        this.greenBar.setProgress(this.green);
        this.blueBar.setProgress(this.blue);
        // The checkboxes are made to match whether the service is running. setColor may just have
        // checked the open box, and with no service running it is unchecked here.
        if(ServiceUtils.isServiceRunning(this, "com.drameto.mode.filter.android.service.MainService")) {
            NotificationHelper.getInstance(this).setSelectedIndex(this.settings.getMode());
            if(!this.openTopCheckBox.isChecked()) {
                this.openTopCheckBox.setChecked(true);
            }
            if(!this.openCheckBox.isChecked()) {
                this.openCheckBox.setChecked(true);
            }
        } else if(this.openCheckBox.isChecked()) {
            this.openCheckBox.setChecked(false);
        }
        if(this.openTopCheckBox.isChecked()) {
            this.notificationText.setText(getResources().getString(R.string.notificationbarOn));
        } else {
            this.notificationText.setText(getResources().getString(R.string.notificationbarOff));
        }
        // No listener is attached yet, so setting the box here does not reschedule or cancel any
        // alarm.
        if(this.settings.isTimerEnabled()) {
            this.timerCheckBox.setChecked(true);
        } else {
            this.timerCheckBox.setChecked(false);
        }
        updateTimeViews();
    }

    /**
     * Times are joined without zero padding, so 7:05 shows as "7:5".
     */
    private void updateTimeViews() {
        if(this.timerCheckBox.isChecked()) {
            this.closeTimeText.setText(new StringBuilder(String.valueOf(getString(R.string.closeText))).append("  ").append(this.settings.getCloseHour()).append(":").append(this.settings.getCloseMinute()).toString());
            this.openTimeText.setText(new StringBuilder(String.valueOf(getString(R.string.openText))).append("  ").append(this.settings.getOpenHour()).append(":").append(this.settings.getOpenMinute()).toString());
            this.openTimeText.setVisibility(View.VISIBLE);
            this.closeTimeText.setVisibility(View.VISIBLE);
            this.timeInfoText.setVisibility(View.GONE);
            return;
        }
        this.openTimeText.setVisibility(View.GONE);
        this.closeTimeText.setVisibility(View.GONE);
        this.timeInfoText.setVisibility(View.VISIBLE);
    }

    private void setListeners() {
        this.blackBar.setOnSeekBarChangeListener(this);
        this.alphaBar.setOnSeekBarChangeListener(this);
        this.redBar.setOnSeekBarChangeListener(this);
        this.greenBar.setOnSeekBarChangeListener(this);
        this.blueBar.setOnSeekBarChangeListener(this);
        // Turning the filter off also requests an interstitial ad, which its listener shows once
        // it loads.
        this.openCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked) {
                    MainActivity.this.startFilter();
                } else {
                    MainActivity.this.loadInterstitial();
                    MainActivity.this.stopFilter();
                }
            }
        });
        this.openTopCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking the box sets the notification index from the saved mode. Unchecking it
                // goes through disableFilter, which only cancels the notification and leaves the
                // service running.
                if(isChecked) {
                    NotificationHelper.getInstance(MainActivity.this).setSelectedIndex(MainActivity.this.settings.getMode());
                    MainActivity.this.notificationText.setText(MainActivity.this.getResources().getString(R.string.notificationbarOn));
                    return;
                }
                MainActivity.this.disableFilter();
                MainActivity.this.notificationText.setText(MainActivity.this.getResources().getString(R.string.notificationbarOff));
            }
        });
        this.modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // The flag is used up by the first event after it is set.
                if(MainActivity.this.suppressRadioEvent) {
                    MainActivity.this.suppressRadioEvent = false;
                } else {
                    MainActivity.this.applyMode(id);
                }
            }
        });
        this.timerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Schedules both alarms from the saved times, or cancels them, then saves the
                // choice and shows or hides the time labels.
                if(isChecked) {
                    AlarmScheduler.scheduleOpenAlarm(MainActivity.this, MainActivity.this.settings.getOpenHour(), MainActivity.this.settings.getOpenMinute());
                    AlarmScheduler.scheduleCloseAlarm(MainActivity.this, MainActivity.this.settings.getCloseHour(), MainActivity.this.settings.getCloseMinute());
                } else {
                    AlarmScheduler.cancelAlarms(MainActivity.this);
                }
                MainActivity.this.settings.setTimerEnabled(isChecked);
                MainActivity.this.updateTimeViews();
            }
        });
        this.closeTimeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The flag tells the picker callback which pair of times to save.
                MainActivity.this.editingCloseTime = true;
                MainActivity.this.showTimePicker();
            }
        });
        this.openTimeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.editingCloseTime = false;
                MainActivity.this.showTimePicker();
            }
        });
        this.stopText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The service is stopped, and the reopen is scheduled, only when the service is
                // running, but the countdown runs either way.
                if(ServiceUtils.isServiceRunning(MainActivity.this, "com.drameto.mode.filter.android.service.MainService")) {
                    MainActivity.this.stopService(new Intent(MainActivity.this, MainService.class));
                    AlarmScheduler.scheduleOpenAfterMinute(MainActivity.this);
                }
                MainActivity.this.countdownSeconds = 60;
                MainActivity.this.tickCountdown();
            }
        });
    }

    private void tickCountdown() {
        // When the count reaches 0, the pending tick is dropped and message 1 is posted to restore
        // the label.
        if(this.countdownSeconds == 0) {
            this.countdownHandler.removeMessages(0);
            this.countdownHandler.sendEmptyMessageDelayed(1, 1000);
            return;
        }
        this.countdownSeconds--;
        // Removing any pending 0 message first keeps a click during a countdown from starting a
        // second chain of ticks.
        this.countdownHandler.removeMessages(0);
        this.countdownHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Opens at the current hour and minute in 24-hour view. The chosen time is saved and its alarm
     * rescheduled right away.
     */
    private void showTimePicker() {
        Calendar instance = Calendar.getInstance();
        new TimePickerDialogNoStop(this, android.R.style.Theme_DeviceDefault_Light_Dialog, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // Set by whichever time label was clicked.
                if(MainActivity.this.editingCloseTime) {
                    MainActivity.this.settings.setCloseHour(hour);
                    MainActivity.this.settings.setCloseMinute(minute);
                    AlarmScheduler.scheduleCloseAlarm(MainActivity.this, hour, minute);
                    StringBuilder stringBuilder = new StringBuilder(String.valueOf(MainActivity.this.getString(R.string.closeText)));
                    stringBuilder.append("  ").append(hour).append(":").append(minute);
                    MainActivity.this.closeTimeText.setText(stringBuilder.toString());
                    return;
                }
                MainActivity.this.settings.setOpenHour(hour);
                MainActivity.this.settings.setOpenMinute(minute);
                AlarmScheduler.scheduleOpenAlarm(MainActivity.this, hour, minute);
                StringBuilder stringBuilder = new StringBuilder(String.valueOf(MainActivity.this.getString(R.string.openText)));
                stringBuilder.append("  ").append(hour).append(":").append(minute);
                MainActivity.this.openTimeText.setText(stringBuilder.toString());
            }
        }, instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), true).show();
    }

    /**
     * Leaves the service running unless MainService.serviceStopped is 0.
     */
    private void stopServiceIfIdle() {
        if(MainService.serviceStopped == 0) {
            stopService(new Intent(this, MainService.class));
        }
    }

    private void disableFilter() {
        NotificationHelper.getInstance(this).cancel();
    }

    private void selectModeRadio() {
        // Modes 1 to 5 map to rb0 to rb4, matching the indices that applyMode passes, so rb2
        // corresponds to 3. Any other mode leaves the current selection as it is.
        switch (this.settings.getMode()) {
            case 1:
                this.modeGroup.check(R.id.rb0);
                return;
            case 2:
                this.modeGroup.check(R.id.rb1);
                return;
            case 3:
                this.modeGroup.check(R.id.rb2);
                return;
            case 4:
                this.modeGroup.check(R.id.rb3);
                return;
            case 5:
                this.modeGroup.check(R.id.rb4);
                return;
            default:
                return;
        }
    }

    private void loadInterstitial() {
        // Skips the request while one is loading or an ad is already waiting, so toggling the
        // filter repeatedly does not stack requests.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void initAds() {

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener(){
            public void onAdClosed(){
            }
            // Shows the interstitial as soon as it loads.
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });
        loadInterstitial();

        mAdView = findViewById(R.id.adView);
        // The native ad's video starts muted, and the view is made visible only once an ad has
        // loaded.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        mAdView.setVideoOptions(videoOptions);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mVideoController = mAdView.getVideoController();
        mVideoController.setVideoLifecycleCallbacks(new com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                if (mVideoController.hasVideoContent()) {
                }
            }
        });
        mAdView.loadAd(adRequest);
    }

    public void stopFilter() {
        // Delegates to stopServiceIfIdle, so unchecking the box does not always stop the service.
        stopServiceIfIdle();
    }

    public void startFilter() {
        startService(new Intent(this, MainService.class));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered before the views are found. onDestroy undoes the registration.
        DataBroadcastReceiver.register(this, this.timeReceiver);
        findViews();
        loadSettings();
        setListeners();
        initAds();
    }

    protected void onDestroy() {
        super.onDestroy();
        DataBroadcastReceiver.unregister(this, this.timeReceiver);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
        MobclickAgent.onPause(this);
    }

    /**
     * fromUser is ignored, so the programmatic setProgress calls made after the listeners are
     * attached also save the value and may restart the filter. Alpha and black are saved as twice
     * the progress, while RGB values are saved as they are.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.alphaControl:
                this.alpha = progress * 2;
                this.alphaValueText.setText(progress + "%");
                this.settings.setAlpha(this.alpha);
                break;
            case R.id.redControl:
                this.red = progress;
                this.settings.setRed(this.red);
                break;
            case R.id.greenControl:
                this.green = progress;
                this.settings.setGreen(this.green);
                break;
            case R.id.blueControl:
                this.blue = progress;
                this.settings.setBlue(this.blue);
                break;
            case R.id.blackControl:
                this.black = progress * 2;
                this.settings.setBlack(this.black);
                this.blackValueText.setText(progress + "%");
                break;
            default:
                break;
        }
        // While the filter is on, each change calls startService again.
        if (this.openCheckBox.isChecked()) {
            startFilter();
        }
    }

    protected void onResume() {
        super.onResume();
        // Starts the analytics page timing for "MainScreen", which onPause ends.
        MobclickAgent.onPageStart("MainScreen");
        MobclickAgent.onResume(this);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
