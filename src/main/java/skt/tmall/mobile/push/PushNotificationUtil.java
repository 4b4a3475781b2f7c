/*
 * Posts one notification through NotificationCompat, with an optional thumbnail as the large icon
 * and an optional banner as the expanded big picture. Sound or vibration is set from the push's
 * silent flag and the ringer mode. PushManager.generateNotificationInternal calls it on SDK 16 and
 * above, with msgID.hashCode() as the id.
 */
package skt.tmall.mobile.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.renvadex.R;

import skt.tmall.mobile.push.domain.PushContentsData;

/**
 * Notification util.
 */
public class PushNotificationUtil {
	
	/**
	 * show Notification 
	 */
	public static void notificationWithBigPicture(Context context, String title, String msg,
			Bitmap thumbNail, Bitmap banner, int notiId, PendingIntent pendingIntent, int badgeCount, PushContentsData pushContentsData) {
        
		if(thumbNail != null) {
			int thumbWidth = (int)context.getResources().getDimension(android.R.dimen.notification_large_icon_height);
            int thumbHeight = (int)context.getResources().getDimension(android.R.dimen.notification_large_icon_width);
            // Width and height are each read from the other's dimension and then passed swapped,
            // so the two swaps cancel: the bitmap ends up the large-icon width wide and the
            // large-icon height tall.
            thumbNail = Bitmap.createScaledBitmap(thumbNail, thumbHeight, thumbWidth, true);
		}
        
        // On API 26+ a notification needs an existing channel: the app's own push channel is used.
        com.renvadex.push.PushNotificationUtil.createNotificationChannel(context);
        // On Android 8 and above, a notification whose channel id names no existing channel is not
        // shown.
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context, "RENVADEX_NOTIFICATION_ID_HIGH_V916")
        .setSmallIcon(R.drawable.icon)
        .setTicker(title)
        .setContentTitle(title)
        .setContentText(msg)
        .setAutoCancel(true);
        
        if(thumbNail != null) {
        	notifyBuilder.setLargeIcon(thumbNail);
        }
        
        // Without a banner the notification keeps the plain text style.
        if(banner != null) {
        	NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        	bigPictureStyle.setBigContentTitle(title);
        	bigPictureStyle.setSummaryText(msg);
        	bigPictureStyle.bigPicture(banner);
        	notifyBuilder.setStyle(bigPictureStyle);
        }
        
        notifyBuilder.setContentIntent(pendingIntent);
        // Vibration is set as a default here; the block after build() may add sound on top.
        notifyBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        notifyBuilder.setWhen(System.currentTimeMillis());
        if(badgeCount > 0) {
        	notifyBuilder.setNumber(badgeCount);
        }
        notifyBuilder.setAutoCancel(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	// This priority controls heads-up display only below API 26; from API 26 the channel
        	// importance decides it.
        	notifyBuilder.setPriority(Notification.PRIORITY_MAX);
        }
        
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notif = notifyBuilder.build();
        
        // pushContentsData must be non-null. The built Notification's defaults are changed
        // directly: a normal ringer adds the default sound and its URI, while other ringer modes
        // and silent pushes keep vibration only. From API 26 the channel's settings apply instead.
        if(!pushContentsData.isSilent()) {
			AudioManager mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			
			if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
				notif.defaults |= Notification.DEFAULT_VIBRATE;
			} else if(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
				notif.defaults |= Notification.DEFAULT_SOUND;
				notif.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			} else {
				notif.defaults |= Notification.DEFAULT_VIBRATE;
			}
		} else {
			notif.defaults |= Notification.DEFAULT_VIBRATE;
		}
        
		 notificationManager.notify(notiId, notif);
    }
}
