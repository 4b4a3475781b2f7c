/*
 * Handles one queued push in the background. It records whether notifications are blocked,
 * rebuilds PushContentsData from the work input, and drops pushes meant for another device or
 * member. It then either shows an in-app talk toast or builds a system notification in a chain:
 * loadNotificationImage fetches the icon, loadThumbnail fetches the banner, and showNotification
 * posts the result. Each download retries once and then falls back to no image. Every step catches
 * and logs its own exceptions, and doWork always reports success.
 */
package skt.tmall.mobile.push.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.talk.manager.TalkPushManager
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.DeviceUtil2
import com.renvadex.util.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.renvadex.push.PushNotificationUtil
import com.renvadex.push.PushText.ColoredText
import com.renvadex.push.PushText.HtmlText
import com.renvadex.push.domain.PushContentsData

class PushWorker(
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    /**
     * Second stage: downloads bannerUrl as the large picture, while thumbNail carries the icon
     * from the first stage. With retryCount 1, a failure retries once with 0, and a second failure
     * posts without a banner. Success on the first try logs DOWN_Y, and success on the retry logs
     * RETRY_Y.
     */
    private fun loadThumbnail(
        context: Context,
        msgID: String?,
        msgType: String?,
        pushContentsData: PushContentsData,
        thumbNail: Bitmap?,
        retryCount: Int
    ) {
        try {
            val imageUrl = pushContentsData.bannerUrl
            // An empty or non-http URL skips Glide and posts immediately with no banner.
            if (imageUrl.isNullOrEmpty() || !imageUrl.startsWith("http")) {
                showNotification(context, msgID, msgType, pushContentsData, thumbNail, null)
            } else {
                Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        fun onImageDownloaded(orgResource: Bitmap, transition: Transition<in Bitmap>?) {
                            if (retryCount <= 0) {
                                trackPushAction("change.app_push.image_download", msgID, null, "RETRY_Y")
                            } else {
                                trackPushAction("change.app_push.image_download", msgID, null, "DOWN_Y")
                            }
                            val resource = runCatching {
                                // Uses a mutable copy of the bitmap Glide delivered; if the config
                                // is null or copying fails, runCatching yields null and the
                                // original bitmap is used.
                                orgResource.copy(orgResource.config!!, true)
                            }.getOrNull() ?: orgResource
                            showNotification(context, msgID, msgType, pushContentsData, thumbNail, resource)
                        }
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            onImageDownloaded(resource, transition)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            Logger.logInfo(TAG, "onLoadCleared")
                        }
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // 다운로드 실패시 재시도 하지 않고 또는 재시도 하고 모두 실패한 경우에는 banner 없이 푸시 메시지를 표시
                            if (retryCount <= 0) {
                                trackPushAction("change.app_push.image_download", msgID, null, "RETRY_N")
                                showNotification(context, msgID, msgType, pushContentsData, thumbNail, null)
                            } else {
                                trackPushAction("change.app_push.image_download", msgID, null, "DOWN_N")
                                // 재시도
                                loadThumbnail(context, msgID, msgType, pushContentsData, thumbNail, retryCount - 1)
                            }

                        }
                    })
            }
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
    }

    /**
     * Posts the notification. Tag (HTML) title and message take precedence over the plain colored
     * ones, and a missing plain text becomes an empty string. msgID's hashCode is both the
     * PendingIntent request code and the notification id, so a second push with the same msgID
     * replaces the first, and FLAG_UPDATE_CURRENT refreshes its extras. A null msgID throws at the
     * !!, and the catch means nothing is posted.
     */
    private fun showNotification(
        context: Context,
        msgID: String?,
        msgType: String?,
        pushContentsData: PushContentsData,
        thumbnail: Bitmap?,
        banner: Bitmap?) {
        try {
            val title =  if (!pushContentsData.tagNotiTitle.isNullOrEmpty()) HtmlText(pushContentsData.tagNotiTitle!!) else ColoredText(pushContentsData.notiTitle ?: "")
            val message = if (!pushContentsData.tagNotiMessage.isNullOrEmpty()) HtmlText(pushContentsData.tagNotiMessage!!) else ColoredText(pushContentsData.notiMessage ?: "")
            val warnMessage = pushContentsData.warnMessage

            Intent(context, Intro::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("start_option", "push")
                putExtra("msgID", msgID)
                putExtra("msgType", msgType)
                putExtra("pushContentsData", pushContentsData)
            }.let { intent ->
                PendingIntent.getActivity(
                    context,
                    msgID!!.hashCode(),
                    intent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Android 12 (S) and above requires an explicit mutability flag on
                        // PendingIntents.
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
                )
            }.also { contentIntent ->
                PushNotificationUtil.showNotification(
                    context = context,
                    title = title,
                    contentText = message,
                    bigContentText = warnMessage,
                    notiIcon = thumbnail,
                    bigImage = banner,
                    notiId = msgID.hashCode(),
                    intent = contentIntent,
                    isCustom = thumbnail != null && !pushContentsData.fullThumbnailUrl.isNullOrEmpty())
            }
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
    }

    /**
     * Sends one event to the /app_push screen. Each optional value is attached under its fixed
     * numeric parameter key only when it is non-empty, and tracking errors are logged without
     * affecting the push.
     */
    private fun trackPushAction(
        action: String,
        msgId: String?,
        pushBlocked: String?,
        btnName: String?
    ) {
        try {
            Tracker.track("/app_push", TrackingEvent(action).apply {
                if (!msgId.isNullOrEmpty()) {
                    setParam(74, msgId)
                }
                if (!pushBlocked.isNullOrEmpty()) {
                    setParam(71, pushBlocked)
                }
                if (!btnName.isNullOrEmpty()) {
                    setParam(32, btnName)
                }
            })
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    /**
     * Fires a request to the URL given in the push and logs only the outcome. Nothing waits for
     * the response, and a null or empty URL skips the call.
     */
    private fun sendPushCallLog(reqUrl: String?) {
        try {
            if (!reqUrl.isNullOrEmpty()) {
                Logger.logInfo(TAG, "reqUrl=$reqUrl")
                ApiCalls.startCall(reqUrl, -1, true, object: Callback<String> {
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        Logger.logInfo(TAG, "Response failed")
                    }
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        Logger.logInfo(TAG, "Response success")
                    }
                })
            }
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
    }

    /**
     * First stage: downloads the icon image and then always continues to loadThumbnail with a
     * fresh retry budget of 1, with or without an icon. A null context or null data returns with
     * nothing shown.
     */
    private fun loadNotificationImage(
        context: Context?,
        msgID: String?,
        msgType: String?,
        pushContentsData: PushContentsData?,
        retryCount: Int
    ) {
        if (context == null || pushContentsData == null) return
        try {
            // large icon thumbnail을 visible 한 thumbnail보다 우선하여 다운로드한다.
            val url = if (!pushContentsData.fullThumbnailUrl.isNullOrEmpty()) pushContentsData.fullThumbnailUrl else pushContentsData.thumbnailUrl
            if (url.isNullOrEmpty() || !url.startsWith("http")) {
                // With no usable icon URL, it goes straight to the banner stage without an icon.
                loadThumbnail(context, msgID, msgType, pushContentsData, null, 1)
            } else {
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(object : CustomTarget<Bitmap>() {
                        fun onImageDownloaded(orgResource: Bitmap, transition: Transition<in Bitmap>?) {
                            if (retryCount <= 0) {
                                trackPushAction("change.app_push.image_download", msgID, null, "RETRY_Y")
                            } else {
                                trackPushAction("change.app_push.image_download", msgID, null, "DOWN_Y")
                            }
                            val resource = runCatching {
                                orgResource.copy(orgResource.config!!, true)
                            }.getOrNull() ?: orgResource
                            // Passes the icon copy to the banner stage.
                            loadThumbnail(context, msgID, msgType, pushContentsData, resource, 1)
                        }

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            onImageDownloaded(resource, transition)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            Logger.logInfo(TAG, "onLoadCleared")
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // 다운로드 실패시 재시도 하지 않고 또는 재시도 하고 모두 실패한 경우에는 thumbnail 없이 푸시 메시지를 표시
                            if (retryCount <= 0) {
                                trackPushAction("change.app_push.image_download", msgID, null, "RETRY_N")
                                loadThumbnail(context, msgID, msgType, pushContentsData, null, 1)
                            } else {
                                trackPushAction("change.app_push.image_download", msgID, null, "DOWN_N")
                                // 재시도
                                loadNotificationImage(context, msgID, msgType,  pushContentsData, retryCount  - 1)
                            }
                        }
                    })
            }
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
    }

    companion object {
        private const val TAG = "PushWorker"
    }

    /**
     * Each step that stops early still returns success, so WorkManager never reschedules a push.
     */
    override fun doWork(): Result {
        try {
            val context = applicationContext
            val msgID = inputData.getString("msgID")
            val msgType = inputData.getString("msgType")

            // Block tracking runs before any validation, so every delivered job is counted, even
            // one dropped later; "Y" means notifications are disabled.
            trackPushAction("change.app_push.block", inputData.getString("msgID"), if (NotificationManagerCompat.from(context).areNotificationsEnabled()) "N" else "Y", null)

            val pushContentsData = PushContentsData.fromWorkData(inputData)

            if (pushContentsData == null) return Result.success()
            // The throw lands in the catch below, so the job still succeeds but shows nothing.
            if (msgID == null || msgType == null) throw IllegalArgumentException("Required value was null.")

            // deviceId 불일치 푸쉬 방어
            if (!pushContentsData.deviceId.isNullOrEmpty() && pushContentsData.deviceId != DeviceUtil2.getDeviceId(context)) {
                Logger.w(TAG, "don't show - push device id : ${pushContentsData.deviceId}, current device id : ${DeviceUtil2.getDeviceId(context)}")
                return Result.success()
            }

            // The call log is sent only for pushes that passed the device check.
            sendPushCallLog(inputData.getString("pushNotiCallToLog"))

            val intro = Intro.instance
            // Talk toasts need a live Intro that is not finishing; otherwise the push falls back
            // to a system notification.
            val isMainRuntime = intro != null && !intro.isFinishing
            if (isMainRuntime && ((PushContentsData.isSpecialCode(msgType) || pushContentsData.isTalkToast) || PushContentsData.isLargeNumber(msgType))) {
                TalkPushManager.show(Intro.instance, pushContentsData)
            } else {
                // 계정의 memNo와 수신한 푸시의 memNo를 비교해서 다른경우 푸시 디스플레이 하지 않는다.
                if (!pushContentsData.memNo.isNullOrEmpty() && pushContentsData.memNo != LockScreenManager.getInstance().getCurrentMemNo()) {
                    return Result.success()
                }
                // For these message types, the room id keys the notification, so successive pushes
                // for one room share roomId.hashCode() and replace each other instead of stacking.
                val messageId = if (PushContentsData.isSpecialCode(msgType) || PushContentsData.isLargeNumber(msgType)) pushContentsData.roomId else msgID
                loadNotificationImage(context, messageId, msgType, pushContentsData, 1)
            }
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
        return Result.success()
    }

}
