/*
 * Posts one lock-screen notification at a time under the fixed id PUSH_MESSAGE_ID, so each new
 * post replaces the previous one. The last message text is remembered in a static field shared by
 * all callers.
 */
package com.renvadex.lockscreen;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.renvadex.R;

public class LockScreenPushUtil {

    public static final String PUSH_MESSAGE_TYPE = "35";
    public static String lastPushMessage = "";
    public static final int PUSH_REQUEST_CODE = 20;
    public static final int PUSH_MESSAGE_ID = 4433;

    public static void notification(Context context, String title, String message, PendingIntent pendingIntent, boolean isSilence) {

        // An equal message gets a trailing space, and the altered text is what gets stored: "hi"
        // after "hi" becomes "hi ", while a third "hi" no longer matches "hi " and stays "hi".
        if (lastPushMessage != null && lastPushMessage.equals(message)) {
            message = message + " ";
        }

        lastPushMessage = message;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.logo_pointplus_notification)
                .setTicker(message)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true);



        builder.setContentIntent(pendingIntent);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);

        // 2 is the value of NotificationCompat.PRIORITY_MAX.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // highest priority (API 16+)
            builder.setPriority(2);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        Notification notification = builder.build();
        notificationManager.notify(PUSH_MESSAGE_ID, notification);

    }
}
