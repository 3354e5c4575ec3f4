/*
 * Shows a full-screen alarm for calendar events. onCreate reads the sound and vibration toggles
 * from the config table, wakes the screen over the lock screen, adds a row for the event carried
 * in the launching intent, then starts vibration and alarm-stream playback. While the activity is
 * open, each UPDATE_ALARM_CALENDAR_NOTIFICATION broadcast adds another row. Two runnables on one
 * shared handler stop the sound and drop the keep-screen-on flag after 60 seconds. onDestroy
 * cancels them, unregisters the receiver, releases the player and clears the static flags.
 */
package com.zenrilix.forex.activities.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrilix.forex.R;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.objects.CustomActivity;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.Utils;

public class CalendarAlarmActivity extends CustomActivity {
    private final static String TAG = "com.zenrilix.forex.activities.alarm.CalendarAlarmActivity";

    /**
     * Stays true only if the screen was off at creation. The first onPause then passes without
     * stopping the alarm, and every later pause stops sound and vibration.
     */
    public boolean firstTime = true;
    private LinearLayout calendarEvents;

    private boolean playSound = false;
    private boolean playVibration = false;

    private DatabaseHandler databaseHandler;

    /**
     * Broadcasts with this action must carry a CalendarObject under the "obj" extra to add a row.
     */
    public static String UPDATE_ALARM_CALENDAR_NOTIFICATION = "UPDATE_ALARM_CALENDAR_NOTIFICATION";
    private BroadcastReceiver broadcastReceiver;
    private PowerManager powerManager;
    private Vibrator vib;

    /**
     * activityCreated is set in onResume, and both flags are cleared in onDestroy.
     */
    public static boolean activityCreated = false;
    public static boolean activityExist = false;

    private MediaPlayer mMediaPlayer;
    private Handler handler = new Handler();

    /**
     * Scheduled by playSound 60 seconds after playback starts. It only stops the player, because
     * release is left to onDestroy.
     */
    private Runnable playSoundRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                }
            } catch (Exception e) {
                Log.d(TAG, "error run runnable", e);
            }
        }
    };

    /**
     * Runs 60 seconds after onCreate so the device can sleep again. The turn-screen-on and
     * show-when-locked flags stay set.
     */
    private Runnable screenOnRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Log.d(TAG, "remove flag FLAG_KEEP_SCREEN_ON");
            } catch (Exception e) {
                Log.d(TAG, "error run runnable", e);
            }
        }
    };

    public CalendarAlarmActivity() {
        super(TAG, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        databaseHandler = DatabaseHandler.getInstance();
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A screen that is already on means no pause is expected from waking the device, so the
        // first onPause should close the alarm.
        if (powerManager.isScreenOn()) {
            firstTime = false;
        }

        playSound = databaseHandler.getConfigAsBoolean("calendar_notification_remainder_notification_sound", false);
        playVibration = databaseHandler.getConfigAsBoolean("calendar_notification_remainder_notification_vibration", false);

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without an "obj" extra are ignored.
                CalendarObject alarmObject = (CalendarObject) intent.getSerializableExtra("obj");
                if (alarmObject == null) {
                    return;
                }

                View row = getLayoutInflater().inflate(R.layout.calendar_alarm_row, null, false);
                buildRow(alarmObject, row);
                calendarEvents.addView(row);
            }
        };
        // From API 33 the receiver must declare its export state, and it is registered as not
        // exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, new IntentFilter(UPDATE_ALARM_CALENDAR_NOTIFICATION), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, new IntentFilter(UPDATE_ALARM_CALENDAR_NOTIFICATION));
        }

        // These window flags wake the screen and show the alarm above the lock screen, and they
        // are set before the content view is inflated.
        getWindow().addFlags(
                android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );

        setContentView(R.layout.activity_calendar_alarm);

        calendarEvents = findViewById(R.id.calendarEvents);
        // Stop cancels both sound and vibration before finishing, whereas mute below only stops
        // playback.
        findViewById(R.id.stopAlarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAlarm();
                finishActivity();
            }
        });
        findViewById(R.id.muteAlarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playSound) {
                    mMediaPlayer.stop();
                }
            }
        });

        handler.postDelayed(screenOnRunnable, 60000);

        // The first row comes from the launching intent. Later rows arrive through the broadcast
        // receiver.
        CalendarObject alarmObject = (CalendarObject) getIntent().getSerializableExtra("obj");

        View row = getLayoutInflater().inflate(R.layout.calendar_alarm_row, null, false);
        buildRow(alarmObject, row);
        calendarEvents.addView(row);

        playSound(this, getAlarmUri());
    }

    private void closeAlarm() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        if (vib != null) {
            vib.cancel();
        }
    }

    private void buildRow(CalendarObject alarm, View view) {
        // init(null) runs before the fields are read. The time cell shows the remaining time while
        // the event is ahead, "done" once it has passed, or the clock time as HH:mm when
        // calendarShowTimeLeft is false. For example, an event whose dateWithTimeZone is 90 s
        // after now shows timeLeft, and one in the past shows done.
        alarm.init(null);
        Utils.setText(view.findViewById(R.id.name), alarm.name);
        Utils.setImage(view.findViewById(R.id.imageVolatility), Definitions.volatilityToId.get(alarm.volatility));
        Utils.setImage(view.findViewById(R.id.imageCountries), alarm.countryCode);

        String time = Utils.getProperties("calendarShowTimeLeft", true) ?
                (alarm.dateWithTimeZone - System.currentTimeMillis() > 0 ? Utils.timeLeft(alarm.dateWithTimeZone) : Utils.getString(R.string.done)) :
                Utils.dateToText(alarm.dateWithTimeZone, "HH:mm");

        Utils.setText(view.findViewById(R.id.time), time);
        Utils.setText(view.findViewById(R.id.ic), alarm.symbol);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityCreated = true;
    }

    /**
     * Vibration is a single 500 ms pulse. Sound plays only when the alarm stream volume is above
     * zero. On a muted stream the player is created but never started and no stop is scheduled.
     * Any exception is only logged.
     */
    private void playSound(Context context, Uri alert) {
        try {
            if (playVibration) {
                vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Vibrate for 500 milliseconds
                vib.vibrate(500);
            }

            if (playSound) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(context, alert);
                final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();

                    handler.postDelayed(playSoundRunnable, 60000);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error playSound", e);
        }
    }

    private Uri getAlarmUri() {
        // The sound URI is stored in the config table, with an empty string as the default.
        Uri alert = Uri.parse(databaseHandler.getConfigAsString("calendar_notification_remainder_notification_sound_type", ""));
        return alert;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.unregisterReceiver(this, broadcastReceiver);
        // A null token removes both pending runnables, so neither runs after the window is gone.
        handler.removeCallbacksAndMessages(null);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }

        activityExist = false;
        activityCreated = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After the first pause, firstTime is false, so each later pause stops the alarm.
        if (!firstTime) {
            closeAlarm();
        }
        firstTime = false;
    }

    public static boolean isActivityExist() {
        return activityExist;
    }

    // Key events are swallowed while the alarm is shown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up is consumed as well, so neither half of a key press reaches the default handling.
        return true;
    }
}
