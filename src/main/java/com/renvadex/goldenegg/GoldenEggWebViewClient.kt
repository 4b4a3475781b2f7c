/*
 * Serves two modes selected by parentWebView. With no parent it filters navigations of the main
 * WebView in shouldOverrideUrlLoading. With a parent it forwards a secondary WebView's page start
 * to the parent and then destroys the secondary view. Main-frame load errors and renderer crashes
 * are reported through onErrorCallback, and SSL errors go to the host with the failing host name.
 * Once finishCheck returns true, page and navigation callbacks stop their work.
 */
package com.renvadex.goldenegg

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renvadex.util.AppLog

class GoldenEggWebViewClient(
    private val onErrorCallback: (isError: Boolean) -> Unit,
    private val finishCheck: () -> Boolean,
    private val parentWebView: WebView?,
    private val urlProcess: GoldenEggUrlProcess,
    private val sslErrorCallback: (SslErrorHandler?, String) -> Unit,
) : WebViewClient() {

    val tag = GoldenEggWebViewClient::class.java.simpleName

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (finishCheck()) return
        AppLog.d(tag, "onPageFinished: $url")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (finishCheck()) return
        AppLog.d(tag, "onPageStarted: $url parentWebView: $parentWebView")

        // For example, a child starting a whitelisted https page makes the parent load it, and the
        // child is then destroyed.
        parentWebView?.let { parent ->
            val target = url ?: "about:blank"
            val uri = Uri.parse(target)
            when {
                urlProcess.tryHandleSpecialSchemes(uri) -> {
                    // The identity check keeps the parent from being destroyed if this client is
                    // attached to it.
                    if (view !== parentWebView) {
                        view?.post { destroyWebView(view) }
                    }
                    // Leaving the let here skips the second destroy block, so this path destroys
                    // the child only once.
                    return@let
                }
                urlProcess.shouldOpenExternally(uri) -> {
                    urlProcess.openExternally(uri)
                }
                else -> {
                    parent.loadUrl(target)
                }
            }

            if (view !== parentWebView) {
                view?.post { destroyWebViewDeferred(view) }
            }
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        runCatching {
            AppLog.e(tag, "onReceivedError: ${error?.description}")
            AppLog.e(tag, "onReceivedError: ${request?.url.toString()}")
        }
        super.onReceivedError(view, request, error)
        // Subresource failures are only logged; only main-frame failures reach the host.
        if (request?.isForMainFrame == true) {
            onErrorCallback(true)
        }
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // Returning true tells the WebView that the app has handled the crash, so the app process
        // keeps running while the host reacts.
        onErrorCallback(true)
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        runCatching {
            AppLog.d(tag, "shouldOverrideUrlLoading: ${request?.url}")
        }

        // After finish, every navigation is blocked.
        if (finishCheck()) return true
        // In child mode the load is allowed, so that onPageStarted can redirect it to the parent.
        if (parentWebView != null) return false

        var handled = false
        request?.let {
            request.url?.let { uri ->
                onErrorCallback(false)
                // True cancels the load because it was handled outside; false lets the WebView
                // load it.
                handled = urlProcess.processUrl(uri)
            }
        }

        return handled
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Stays "" when the URL is missing or parsing fails. super is not called, so the decision
        // to proceed or cancel is left to the host through the handler.
        var host = ""
        try {
            AppLog.e(tag, "onReceivedSslError: $error")
            AppLog.e(tag, "onReceivedSslError: ${error?.url}")
            val uri = error?.url?.let { Uri.parse(it) }
            AppLog.e(tag, "onReceivedSslError host: ${uri?.host} ")
            host = uri?.host ?: ""
        } catch (e: Exception) {
            AppLog.e(tag, e)
        }
        sslErrorCallback(handler, host)
    }

    /**
     * Any Throwable from destroy is ignored.
     */
    private fun destroyWebView(view: WebView) {
        try {
            view.destroy()
        } catch (_: Throwable) {
        }
    }

    /**
     * Behaves exactly like destroyWebView.
     */
    private fun destroyWebViewDeferred(view: WebView) {
        try {
            view.destroy()
        } catch (_: Throwable) {
        }
    }
}
