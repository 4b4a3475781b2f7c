/*
 * Runs JavaScript in a WebView from any thread. Off the main thread the call is posted to the
 * view's queue and re-entered on the UI thread; on the main thread it is evaluated at once and the
 * result is discarded.
 */
package co.vellezo.offerwall.utils

import android.os.Looper
import android.webkit.WebView

object WebViews {

    fun evaluateJavascript(webView: WebView, expression: String) =
        evaluateJavascriptOnMainThread(webView, expression)

    fun evaluateJavascriptOnMainThread(webView: WebView, expression: String) {
        val currentLooper = Looper.myLooper()
        val mainLooper = Looper.getMainLooper()
        if (currentLooper != mainLooper) {
            webView.post {
                evaluateJavascript(webView, expression)
            }
        } else {
            webView.evaluateJavascript(expression, null)
        }
    }
}
