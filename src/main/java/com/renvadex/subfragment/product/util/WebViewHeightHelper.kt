/*
 * Sets a WebView's height to its measured height, then switches it back to WRAP_CONTENT 10 ms
 * later; wrapContentHeight can also be called on its own.
 */
package com.renvadex.subfragment.product.util

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebView
import com.renvadex.util.AppLog

object WebViewHeightHelper {

    private class WebViewHeightActions {
        fun fitHeightToContent(webView: WebView) {
            try {
                val contentHeight = webView.measuredHeight
                // A zero or negative measurement leaves the layout params untouched and schedules
                // nothing.
                if (contentHeight > 0) {
                    val lp = webView.layoutParams
                    // 측정 높이 + 1px
                    lp.height = contentHeight + 1
                    webView.requestLayout()
                    webView.postDelayed({ wrapContentHeight(webView) }, 10L)
                }
            } catch (e: Exception) {
                // Failures here, such as null layout params, are logged quietly and not rethrown.
                AppLog.logExceptionQuietly(e)
            }
        }

        fun wrapContentHeight(webView: WebView) {
            try {
                val lp = webView.layoutParams
                if (lp.height != WRAP_CONTENT) {
                    lp.height = WRAP_CONTENT
                    webView.requestLayout()
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }
    }

    private val helper = WebViewHeightActions()

    fun fitHeightToContent(webView: WebView) = helper.fitHeightToContent(webView)
    fun wrapContentHeight(webView: WebView) = helper.wrapContentHeight(webView)
}
