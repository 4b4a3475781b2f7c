/*
 * A service that only logs its lifecycle calls and does no other work. onBind returns null, so
 * binding does not give clients an interface.
 */
package com.renvadex.hybrid.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.renvadex.util.AppLog

class PaymentService : Service() {
    private val logTag = "Shop-PaymentService"

    override fun onBind(intent: Intent): IBinder? {
        AppLog.logInfo(logTag, "onBind $intent")
        return null
    }

    override fun onCreate() {
        AppLog.logInfo(logTag, "onCreate")
        super.onCreate()
    }

    override fun onDestroy() {
        AppLog.logInfo(logTag, "onDestroy")
        super.onDestroy()
    }

    override fun onUnbind(intent: Intent): Boolean {
        AppLog.logInfo(logTag, "onUnbind $intent")
        // The logged result comes from the default Service behavior, so onRebind is not requested.
        return super.onUnbind(intent)
    }
}
