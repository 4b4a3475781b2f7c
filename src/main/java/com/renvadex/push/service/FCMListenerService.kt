/*
 * Routes each incoming Firebase message. Data that PushContentsData turns into work input is
 * queued for PushWorker. Otherwise the message goes to Braze's handler, but only when the lock
 * screen instance has a category set. Exceptions are logged and go no further.
 */
package com.renvadex.push.service

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.braze.push.BrazeFirebaseMessagingService
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.push.domain.PushContentsData
import com.renvadex.util.Logger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import skt.tmall.mobile.push.service.PushWorker

class FCMListenerService : FirebaseMessagingService() {

    val uniqueWorkName = "renvadexPush"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            val messageMap: Map<String, String?> = remoteMessage.data

            val workData = PushContentsData.toWorkData(messageMap)
            if (workData != null) {
                val request = OneTimeWorkRequestBuilder<PushWorker>()
                    .setInputData(workData)
                    .build()

                // Unique work under one name with APPEND runs each new request after the pending
                // ones, so pushes are handled in the order they arrive.
                WorkManager.getInstance(applicationContext)
                    .enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.APPEND, request)
            }else if (LockScreenInstance.getInstance().category != null){
                BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)
            }
        } catch (e: Exception) {
            Logger.logException("FcmListenerService", e)
        }
    }

    override fun onNewToken(token: String) {
        Logger.logInfo("FCMListenerService", "onNewToken: $token")
        super.onNewToken(token)
    }
}
