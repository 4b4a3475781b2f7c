package com.renvadex.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Registered by Intro for CONNECTIVITY_CHANGE: tells the listener whether a network is connected now.
 */
class NetworkChangeReceiver(private val listener: Listener) : BroadcastReceiver() {
    fun interface Listener {
        fun onNetworkChanged(connected: Boolean)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        listener.onNetworkChanged(cm?.activeNetworkInfo?.isConnected == true)
    }
}
