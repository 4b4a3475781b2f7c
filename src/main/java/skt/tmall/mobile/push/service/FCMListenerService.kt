/*
 * Receives FCM messages and hands each convertible data payload to PushWorker through WorkManager;
 * other payloads go to Braze, but only while a lock screen session exists. Exceptions are logged
 * and swallowed.
 */
package skt.tmall.mobile.push.service

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.braze.push.BrazeFirebaseMessagingService
import com.renvadex.lockscreen.LockScreenManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import skt.tmall.mobile.push.domain.PushContentsData
import skt.tmall.mobile.util.LogUtil

class FCMListenerService: FirebaseMessagingService() {

    /**
     * A single unique work name with APPEND queues each new push job behind pending ones, so
     * pushes are handled one at a time in arrival order.
     */
    private val workName = "renvadexPush"

    override fun onMessageReceived(message: RemoteMessage) {
        try {
            // enqueueUniqueWork returns an Operation, so this is null only when toInputData
            // returns null.
            if (PushContentsData.toInputData(message.data)?.let { data ->
                    WorkManager.getInstance(applicationContext)
                        .enqueueUniqueWork(workName, ExistingWorkPolicy.APPEND, OneTimeWorkRequest.Builder(PushWorker::class.java).run {
                            setInputData(data)
                            build()
                        }
                    )
                } == null) {
                // 락스크린 청약한 계정이 있다면 braze에 메시지 전송
                if (LockScreenManager.getInstance().getSession() != null) {
                    BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this@FCMListenerService, message)
                }
            }
        }catch (e: Exception){
            LogUtil.e("FcmListenerService", e)
        }
    }

    override fun onNewToken(token: String) {
        LogUtil.iPush("FCMListenerService", "onNewToken: $token")
        super.onNewToken(token)
    }
}
