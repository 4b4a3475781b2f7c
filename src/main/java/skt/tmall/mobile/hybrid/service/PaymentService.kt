/*
 * A service that only logs its lifecycle callbacks and then hands each one to the base Service.
 */
package skt.tmall.mobile.hybrid.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.renvadex.util.Logger

class PaymentService : Service() {

    private val tag: String = "Shop-PaymentService"

    override fun onBind(intent: Intent): IBinder? {
        Logger.debug(tag, "onBind $intent")
        // Returning null gives callers of bindService no IBinder to talk to.
        return null
    }

    override fun onCreate() {
        Logger.debug(tag, "onCreate")
        super.onCreate()
    }

    override fun onDestroy() {
        Logger.debug(tag, "onDestroy")
        super.onDestroy()
    }

    override fun onUnbind(intent: Intent): Boolean {
        Logger.debug(tag, "onUnbind $intent")
        return super.onUnbind(intent)
    }
}
