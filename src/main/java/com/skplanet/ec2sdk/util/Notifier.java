package com.skplanet.ec2sdk.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.skplanet.ec2sdk.manager.GcmManager;

/**
 * Chat notifications, one per room: the id is the room key's hash, so a newer message of the
 * same room replaces the older one. The badge form carries a count and the room's part.
 */
public class Notifier {
    public static void showNotification(Context context, String key, String count, String title, String text, String part) {
        show(context, part + key, title, text, count);
    }

    public static void showSimpleNotification(Context context, String key, String title, String text) {
        show(context, key, title, text, null);
    }

    public static void showBadgeNotification(Context context, String key, String count, String title, String text, String part) {
        show(context, part + key, title, text, count);
    }

    private static void show(Context context, String key, String title, String text, String count) {
        GcmManager.init(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, GcmManager.CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        if (count != null && !count.isEmpty() && android.text.TextUtils.isDigitsOnly(count)) {
            builder.setNumber(Integer.parseInt(count));
        }
        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(String.valueOf(key).hashCode(), notification);
        }
    }
}
