/*
 * Answers connectivity and screen questions from Android system services. Each check returns false
 * when the service, or the active network, is missing.
 */
package com.skplanet.video.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.PowerManager

object Utils {
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Comparing the nullable chain with == true turns any null along the way into false.
        return cm?.activeNetworkInfo?.isConnected == true
    }

    @Suppress("DEPRECATION")
    fun isWifi(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Requires both a connected active network and TYPE_WIFI, so a mobile or still-connecting
        // network gives false.
        return cm?.activeNetworkInfo?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true
    }

    fun isScreenOn(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return pm?.isInteractive == true
    }
}
