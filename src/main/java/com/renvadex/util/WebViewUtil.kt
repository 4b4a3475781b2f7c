package com.renvadex.util

import android.view.ViewGroup
import android.webkit.WebView

/** Frees the web views of closing screens and browsers. */
object WebViewUtil {
    /** Stops the page and empties the view, which stays usable. */
    @JvmStatic
    fun release(webView: WebView?) {
        if (webView == null) return
        webView.stopLoading()
        webView.loadUrl("about:blank")
        webView.clearHistory()
    }

    @JvmStatic
    fun clearWebView(webView: WebView?) = release(webView)

    /** Takes the view out of its parent and destroys it. */
    @JvmStatic
    fun destroyWebView(webView: WebView?) {
        if (webView == null) return
        webView.stopLoading()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.removeAllViews()
        webView.destroy()
    }

    @JvmStatic
    fun destroy(webView: WebView?) = destroyWebView(webView)
}
