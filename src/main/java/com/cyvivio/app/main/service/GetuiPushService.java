/*
 * A Getui PushService subclass that promotes itself to a foreground service with an ongoing,
 * low-importance notification. onCreate schedules a one-shot timer task that calls startForeground
 * about three seconds later. onDestroy removes the foreground notification and cancels any pending
 * task. mTimer and mTask are replaced together in startSetForegroundTask and cleared through
 * stopTimer. Tapping the notification opens LauncherActivity.
 */
package com.cyvivio.app.main.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cyvivio.R;
import com.cyvivio.app.main.launcher.LauncherActivity;
import com.cyvivio.common.AppUtil;
import com.igexin.sdk.PushService;

import java.util.Timer;
import java.util.TimerTask;

public class GetuiPushService extends PushService {
    private static final String TAG="GetuiPushService";
    private Timer mTimer ;

    private SetForegroundTask mTask;

    private static final int INTERVAL_TIME=3 * 1000;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate()");
        startSetForegroundTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy()");
        stopForeground(true);
        // Cancelling here stops a task still waiting on the 3000 ms delay from calling
        // startForeground after the service is gone.
        stopTimer();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e(TAG, "onLowMemory()");
    }

    private void startSetForegroundTask() {
        // Clears any earlier timer first, so a repeated call never leaves a second timer thread
        // and task pending.
        stopTimer();
        mTimer = new Timer();
        mTask = new SetForegroundTask();
        // Runs once, 3000 ms later, on the Timer's own background thread, not on the main thread.
        mTimer.schedule(mTask, 3000);

    }

    /**
     * mTask is always set together with mTimer, so it is non-null whenever mTimer is. A null
     * mTimer means nothing is pending. mTask keeps its stale reference, but the next start
     * overwrites it.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTask.cancel();
            mTimer = null;
        }
    }

    private Notification getNotification() {
        // The channel id is built from the package name; for a package a.b it is "a.b.keepAlive".
        // The same id is used on every API level.
        String CHANNEL_ONE_ID = this.getPackageName() + ".keepAlive";
        NotificationCompat.Builder builder = null;
        // Notification channels exist only from API 26. Creating the channel again with the same
        // id on later calls does not add a duplicate, and vibration is switched off on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String CHANNEL_ONE_NAME = "常驻通知";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("PackageName");
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.enableVibration(false);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            builder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID);
        } else {
            // Older versions have no channels, so vibration is set on the builder. If that throws,
            // a plain builder with the same id is used instead.
            try {
                builder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID);
                builder.setVibrate(new long[]{50, 50});
            } catch (Exception e) {
                e.printStackTrace();
                builder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID);
            }
        }
        Intent notificationIntent = new Intent(this, LauncherActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is added there.
        // Older versions get only FLAG_UPDATE_CURRENT.
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                notificationIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);
        // A result of 0 means no resource id was found, so the default app_name resource is used.
        int appNameResId = AppUtil.getAppNameResId(this, R.string.app_name);
        if (appNameResId == 0) {
            appNameResId = R.string.app_name;
        }
        builder.setSmallIcon(R.mipmap.ic_launcher_round)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(getString(appNameResId))
                .setContentText(getString(R.string.foreground_service_running))
                .setTicker("")
                .setChannelId(CHANNEL_ONE_ID)
                .setContentIntent(intent)
                .setOnlyAlertOnce(false);
        Notification notification = builder.build();
        // These fields are set after build() and override the builder's values. The flags
        // assignment replaces every flag with FLAG_ONGOING_EVENT instead of adding it.
        notification.iconLevel = 2;
        notification.priority = NotificationCompat.PRIORITY_MAX ;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        return notification;
    }

    class SetForegroundTask extends TimerTask {
        @Override
        public void run() {
                // Below API 26 the task does nothing. On newer versions any exception from
                // startForeground is caught and printed, so the timer thread ends quietly. The
                // notification id is fixed at 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.e(TAG, "<<<==startForeground==>>>");
            try {
                startForeground(1, getNotification());
            } catch (Exception e) {
                e.printStackTrace();
            }
            }
        }
    }
}
