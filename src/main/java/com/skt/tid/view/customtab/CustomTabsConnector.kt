package com.skt.tid.view.customtab

import android.content.ComponentName
import android.content.Context
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * 브라우저의 Custom Tabs 서비스 연결. 연결되거나 끊기면 connectionLatch 가 열린다.
 */
internal class CustomTabsConnector(context: Context) {
    val contextRef = WeakReference(context)
    val clientRef = AtomicReference<CustomTabsClient?>()
    val connectionLatch = CountDownLatch(1)
    var connection: CustomTabsServiceConnection? = null

    fun bind(packageName: String): Boolean {
        val context = contextRef.get() ?: return false
        val serviceConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                client.warmup(0)
                clientRef.set(client)
                connectionLatch.countDown()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                clientRef.set(null)
                connectionLatch.countDown()
            }
        }
        connection = serviceConnection
        return CustomTabsClient.bindCustomTabsService(context, packageName, serviceConnection)
    }
}
