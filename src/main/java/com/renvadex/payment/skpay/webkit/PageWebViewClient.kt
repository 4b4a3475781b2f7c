package com.renvadex.payment.skpay.webkit

import android.app.Activity
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renvadex.payment.skpay.SKPayPlugin

/**
 * The payment page's WebViewClient: links the plugin knows (skpay-sdk://, syruppay://, intent and
 * keypad URLs on allowed hosts) go to SKPayPlugin.shouldOverrideUrl; others load in the page.
 */
class PageWebViewClient(
    private val activity: Activity?,
    private val webView: WebView?,
    private val plugin: SKPayPlugin?,
    private val reqType: Int
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        plugin?.shouldOverrideUrl(view, request.url.toString()) ?: false
}
