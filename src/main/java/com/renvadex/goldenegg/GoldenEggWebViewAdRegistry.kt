/*
 * Registers page WebViews with Google Mobile Ads and starts SDK initialization at most once per
 * process, on the main dispatcher.
 */
package com.renvadex.goldenegg

import android.content.Context
import android.webkit.WebView
import com.renvadex.util.AppLog
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object GoldenEggWebViewAdRegistry {

    /**
     * Set before the coroutine runs, so later calls skip initialization even if initialize throws.
     */
    private var registered = false
    fun registerWebView(context: Context, webView: WebView) {
        // MobileAds is initialized only once
        if (!registered) {
            registered = true
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    MobileAds.initialize(context)
                } catch (t: Throwable) {
                    // Exceptions go to the tagged log and other Throwables to the untagged
                    // overload.
                    if (t is Exception) AppLog.e("GoldenEggWebViewAdRegistry", t) else AppLog.e(t)
                }
            }
        }
        try {
            // Runs on every call and may run before the launched initialize has finished.
            MobileAds.registerWebView(webView)
        } catch (t: Throwable) {
            if (t is Exception) AppLog.e("GoldenEggWebViewAdRegistry", t) else AppLog.e(t)
        }
    }
}
