/*
 * Posts a push notification on a single high-importance channel, using either custom collapsed and
 * expanded RemoteViews layouts or the stock big-picture or big-text style. On Android O and later,
 * createNotificationChannel must run before showNotification, because the builder there names that
 * channel id. showNotification builds the notification, adds default sound, vibration or lights
 * from the ringer mode and posts it under the caller's id. It then refreshes the talk unread count
 * when Intro.instance is set. Any exception in either method is logged and swallowed, so a failure
 * simply means no notification.
 */
package com.renvadex.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.intro.Intro
import com.renvadex.subfragment.talk.manager.TalkManager
import com.renvadex.util.AppLog

abstract class PushNotificationUtil {

    companion object {

        @JvmStatic
        fun createNotificationChannel(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    val manager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val notificationChannel =
                        manager.getNotificationChannel("RENVADEX_NOTIFICATION_ID_HIGH_V916")

                    // The channel is created only when it is absent, so repeat calls do nothing;
                    // Android keeps an existing channel's importance, vibration and light
                    // settings, so changing them here has no effect without a new channel id.
                    if (notificationChannel == null) {
                        val mChannel = NotificationChannel(
                            "RENVADEX_NOTIFICATION_ID_HIGH_V916",
                            "예시마켓 알림",
                            NotificationManager.IMPORTANCE_HIGH
                        )
                        mChannel.description = "예시마켓 알림"
                        mChannel.enableVibration(true)
                        mChannel.enableLights(true)
                        mChannel.setShowBadge(false)
                        manager.createNotificationChannel(mChannel)
                    }
                } catch (e: Exception) {
                    AppLog.logException("PushNotificationUtil", e)
                }
            }
        }

        fun showNotification(
            context: Context,
            title: PushText,
            contentText: PushText,
            bigContentText: String?,
            notiIcon: Bitmap?,
            bigImage: Bitmap?,
            notiId: Int,
            intent: PendingIntent?,
            isCustom: Boolean
        ) {
            try {
                // Below O the builder has no channel, so a priority is set further down to rank
                // the notification instead.
                val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationCompat.Builder(context, "RENVADEX_NOTIFICATION_ID_HIGH_V916")
                        .setSmallIcon(DrawableIds.ic_s_11st)
                        .setTicker(title.text)
                        .setContentTitle(title.toSpanned())
                        .setContentText(contentText.toSpanned())
                        .setAutoCancel(true)
                } else {
                    NotificationCompat.Builder(context)
                        .setSmallIcon(DrawableIds.ic_s_11st)
                        .setTicker(title.text)
                        .setContentTitle(title.toSpanned())
                        .setContentText(contentText.toSpanned())
                        .setAutoCancel(true)
                }
                // In the custom path the collapsed view shows notiIcon and the expanded view shows
                // bigImage when one is given; otherwise the image is hidden and bigContentText is
                // appended under the content text on a new line.
                if (isCustom) {
                    var msg = contentText
                    val smallView = RemoteViews(
                        Mobile11stApplication.appPackageName,
                        LayoutIds.notification_custom_collapsed
                    )
                    val customView = RemoteViews(
                        Mobile11stApplication.appPackageName,
                        LayoutIds.notification_custom_expand
                    )
                    smallView.setImageViewBitmap(ViewIds.notification_image, notiIcon)
                    if (bigImage != null) {
                        customView.setImageViewBitmap(ViewIds.notification_image, bigImage)
                        customView.setViewVisibility(ViewIds.notification_image, View.VISIBLE)
                    } else {
                        customView.setViewVisibility(ViewIds.notification_image, View.GONE)
                        if (!bigContentText.isNullOrEmpty()) {
                            // append returns a new PushText of the same kind and leaves
                            // contentText unchanged, hence the reassignment to msg.
                            msg = msg.append("\n").append(bigContentText)
                        }
                    }
                    customView.setTextViewText(ViewIds.notification_title, title.toSpanned())
                    customView.setTextViewText(ViewIds.notification_content, msg.toSpanned())
                    builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                        .setCustomContentView(smallView)
                        .setCustomBigContentView(customView)
                } else {
                    var style: NotificationCompat.Style
                    // With a big image, the content text becomes the summary line under the
                    // picture; without one, the expanded text is contentText, followed by a
                    // newline and bigContentText when that is non-empty.
                    if (bigImage != null) {
                        style = NotificationCompat.BigPictureStyle()
                        style.setBigContentTitle(title.toSpanned())
                        style.setSummaryText(contentText.toSpanned())
                        (style as NotificationCompat.BigPictureStyle).bigPicture(bigImage)
                    } else {
                        val msg = if (bigContentText.isNullOrEmpty()) contentText
                        else contentText.append("\n").append(bigContentText)
                        style = NotificationCompat.BigTextStyle()
                        style.setBigContentTitle(title.toSpanned())
                        (style as NotificationCompat.BigTextStyle).bigText(msg.toSpanned())
                    }
                    builder.setStyle(style)

                    if (notiIcon != null) {
                        // The icon is scaled to the platform's large-icon dimensions; without
                        // notiIcon, the app's icon drawable is decoded instead.
                        val imageHeight = context.resources.getDimension(android.R.dimen.notification_large_icon_height).toInt()
                        val imageWidth = context.resources.getDimension(android.R.dimen.notification_large_icon_width).toInt()
                        builder.setLargeIcon(
                            Bitmap.createScaledBitmap(notiIcon, imageWidth, imageHeight, true)
                        ) ?: builder.setLargeIcon(
                            BitmapFactory.decodeResource(
                                context.resources,
                                DrawableIds.icon
                            )
                        )
                    } else {
                        builder.setLargeIcon(
                            BitmapFactory.decodeResource(
                                context.resources,
                                DrawableIds.icon
                            )
                        )
                    }
                }
                builder.setColor(Color.parseColor("#FF0038"))
                builder.setContentIntent(intent)
                builder.setWhen(System.currentTimeMillis())
                builder.setNumber(0)
                builder.setAutoCancel(true)
                // Priority is only read below O, where there is no channel importance, and
                // PRIORITY_MAX ranks the notification highest there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    builder.setPriority(NotificationCompat.PRIORITY_MAX)
                }
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val nt = builder.build()
                val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // On O and later the channel's settings decide sound and vibration, so these
                // defaults matter only below O: vibrate mode adds default vibration, normal mode
                // the default notification sound, and silent mode only the default lights.
                when (am.ringerMode) {
                    AudioManager.RINGER_MODE_VIBRATE -> {
                        nt.defaults = nt.defaults or Notification.DEFAULT_VIBRATE
                    }
                    AudioManager.RINGER_MODE_NORMAL -> {
                        nt.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        nt.defaults = nt.defaults or Notification.DEFAULT_SOUND
                    }
                    else -> {
                        nt.defaults = nt.defaults or Notification.DEFAULT_LIGHTS
                    }
                }
                // Posting with an id that is already shown replaces that notification instead of
                // adding another.
                manager.notify(notiId, nt)
                if (Intro.instance != null) {
                    TalkManager.refreshUnreadCount()
                }
            } catch (e: Exception) {
                AppLog.logException("PushNotificationUtil", e)
            }
        }
    }
}
