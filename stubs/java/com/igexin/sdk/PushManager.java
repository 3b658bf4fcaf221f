/* Stand-in for the Getui push SDK (com.igexin.sdk), written from the app's own calls: no push service is reached, so nothing is ever delivered; the app's services and callbacks stay joined. */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

/**
 * Entry point of the push SDK. It starts the app's push service, remembers the app's intent service
 * and the push switch, and answers for the notification settings. No push server is reached, so no
 * client id is ever issued (getClientid answers "") and feedback cannot be sent.
 */
public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private boolean mPushOn = false;
    private Class<? extends PushService> mServiceClass;
    private Class<? extends GTIntentService> mIntentServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the app's push service. */
    public void initialize(Context context, Class<? extends PushService> serviceClass) {
        mServiceClass = serviceClass;
        try {
            context.startService(new Intent(context, serviceClass));
        } catch (IllegalStateException | SecurityException e) {
            // Background starts are refused on newer systems; the service then stays off.
            Log.w(TAG, "push service not started: " + e);
        }
    }

    /** The service that would receive messages, client ids and states. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        mIntentServiceClass = intentServiceClass;
    }

    /** The client id the push server issued; none is issued without a server. */
    public String getClientid(Context context) {
        return "";
    }

    public boolean isPushTurnedOn(Context context) {
        return mPushOn;
    }

    public void turnOnPush(Context context) {
        mPushOn = true;
    }

    public boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the system's notification settings of this app. */
    public void openNotification(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Reports a message action to the push server; without a server nothing is sent. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
