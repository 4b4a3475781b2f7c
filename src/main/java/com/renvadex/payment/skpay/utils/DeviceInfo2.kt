package com.renvadex.payment.skpay.utils

import android.content.Context
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Locale
import java.util.TimeZone

/**
 * Device facts for the payment server's fraud check (the "Fds" header and onFdsMetadata), as JSON.
 * The first collection is kept for the process, so a prefetch makes later calls quick.
 */
object DeviceInfo2 {
    @Volatile
    private var cached: String? = null

    @JvmStatic
    suspend fun collectDeviceInfo(context: Context): String = cached ?: withContext(Dispatchers.IO) {
        val metrics = context.resources.displayMetrics
        JSONObject()
            .put("os", "android")
            .put("osVersion", Build.VERSION.RELEASE)
            .put("sdkInt", Build.VERSION.SDK_INT)
            .put("manufacturer", Build.MANUFACTURER)
            .put("model", Build.MODEL)
            .put("screen", "${metrics.widthPixels}x${metrics.heightPixels}")
            .put("locale", Locale.getDefault().toString())
            .put("timeZone", TimeZone.getDefault().id)
            .toString()
            .also { cached = it }
    }

    @JvmStatic
    suspend fun getData(context: Context): String = collectDeviceInfo(context)
}
