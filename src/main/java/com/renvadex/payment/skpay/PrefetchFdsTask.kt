package com.renvadex.payment.skpay

import android.app.Activity
import com.renvadex.payment.skpay.utils.DeviceInfo2

/**
 * Collects FDS metadata for the given activity in a coroutine; the result is discarded.
 */
internal class PrefetchFdsTask(private val activity: Activity) {
    suspend fun prefetch() {
        // The result is dropped; only side effects of the collection remain.
        DeviceInfo2.collectDeviceInfo(activity)
    }
}
