/*
 * Prepares Custom Tabs login. On construction it resolves a preferred browser package once and, if
 * one exists, binds a CustomTabsConnector to it, recording whether binding succeeded. buildIntent
 * points the given CustomTabsIntent at that package and URI. It then wraps that intent, with the
 * URI and error callback, as extras of an intent for TidCustomTabActivity, which later starts it.
 * disconnect unbinds the service and clears the client.
 */
package com.skt.tid.view.customtab

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.skt.tid.utils.Debug

internal class CustomTabLauncher(val context: Context) {

    val tabManager = CustomTabsConnector(context)
    /**
     * Resolved lazily and cached, so getPreferredPackage runs at most once per launcher.
     */
    private val browserPackage = lazy { CustomTabsHelper.getPreferredPackage(context) }
    var customTabAvailable: Boolean = false
        private set

    init {
        getBrowserPackage()?.let {
            customTabAvailable = tabManager.bind(it)
        }
    }

    fun getBrowserPackage(): String? = browserPackage.value

    fun buildIntent(
        uri: String,
        customIntent: CustomTabsIntent,
        callback: TidCustomTabActivity.ErrorCallback
    ): Intent {
        val authIntent = customIntent.intent
        // Precondition: a preferred package exists; with none, the !! throws a
        // NullPointerException.
        authIntent.`package` = getBrowserPackage()!!
        authIntent.data = Uri.parse(uri)

        Debug.d("Using ${authIntent.`package`} as browser for auth")

        val intent = Intent(context, TidCustomTabActivity::class.java)
        // These extra keys must match the ones TidCustomTabActivity.onCreate reads.
        intent.putExtra("INTENT_AUTH", authIntent)
        intent.putExtra("INTENT_LOAD_URL", uri)
        intent.putExtra("INTENT_CALLBACK", callback)
        return intent
    }

    fun disconnect() {
        // The check and teardown run under the tabManager lock; unbinding is skipped when
        // contextRef yields no context.
        synchronized(tabManager) {
            if (tabManager.connection != null) {
                val boundContext = tabManager.contextRef.get()
                if (boundContext != null) {
                    try {
                        boundContext.unbindService(tabManager.connection!!)
                    } catch (e: RuntimeException) {
                        Debug.d("CustomTabManager", e.message)
                    }
                }
                tabManager.clientRef.set(null)
                Debug.d("CustomTabsService is disconnected")
            }
        }
    }
}
