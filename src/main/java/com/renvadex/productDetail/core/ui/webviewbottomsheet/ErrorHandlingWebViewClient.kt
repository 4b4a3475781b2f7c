package com.renvadex.productDetail.core.ui.webviewbottomsheet

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.renvadex.intro.Intro
import com.renvadex.productDetail.core.ui.webview.ExternalUrlWebViewClient
import com.renvadex.subfragment.product.view.MouseScrollEnableWebView

/** This class is intended to bridge Webview Client with WebViewBottomSheet class to show appropriate error layout in case of page loading errors */
class ErrorHandlingWebViewClient(
    view: MouseScrollEnableWebView,
    private val sheet: WebViewBottomSheet,
    intro: Intro,
) : ExternalUrlWebViewClient(intro, view) {

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // A code of -1 leaves the sheet as it is. A null error or any other code shows the error
        // layout and hides both the loading view and the web view.
        if (error == null || error.errorCode != -1) {
            sheet.updateContent(failure = true)
        }
    }
}
