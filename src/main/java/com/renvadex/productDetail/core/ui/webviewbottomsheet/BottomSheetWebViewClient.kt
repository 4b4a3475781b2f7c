/*
 * Reports web page load failures from a bottom sheet back to its fragment. After the parent
 * client's own handling, any error other than ERROR_UNKNOWN switches the sheet to its error view.
 */
package com.renvadex.productDetail.core.ui.webviewbottomsheet

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renvadex.intro.Intro
import com.renvadex.productDetail.core.ui.webview.ExternalUrlWebViewClient
import com.renvadex.subfragment.product.view.MouseScrollEnableWebView

class BottomSheetWebViewClient(
    view: MouseScrollEnableWebView,
    private val fragment: WebViewBottomSheetFragment,
    intro: Intro
) : ExternalUrlWebViewClient(intro, view) {

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)

        if (error?.errorCode == WebViewClient.ERROR_UNKNOWN) return

        // A null url reloads nothing, and isSuccess false hides the web view or makes it
        // invisible, depending on heightArg.
        fragment.applyState(url = null, isLoading = false, hasError = true, isSuccess = false, webViewHeight = null)
    }

}
