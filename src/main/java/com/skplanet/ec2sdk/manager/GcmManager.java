/*
 * Creates the chat notification channel on Android 8.0 and later; older versions have no channels,
 * so init does nothing there.
 */
package com.skplanet.ec2sdk.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** Push setup of the chat SDK: the notification channel its chat notifications use. */
public class GcmManager {
    public static final String CHANNEL_ID = "ec2sdk_chat";

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // An existing channel is left untouched, so repeated init calls keep any changes made
            // to it.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }
}
