/*
 * Receives events from WebViewJsBridge and acts on them in TidAuthWebViewActivity. Plain events
 * are posted to the UI thread and handled in handleEvent, while events carrying data go straight
 * to the web view's handleSubWebView.
 */
package com.skt.tid.view.webview

import android.content.Intent
import android.net.Uri
import com.skt.tid.TidStringBuilder
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.utils.Debug
import com.skt.tid.view.customtab.CustomTabInterfaces
import com.skt.tid.view.vo.WebProcessResult
import com.skt.tid.view.webview.WebViewJsBridge.WebViewEvent

/**
 * WebViewJsBridge에서 발생한 이벤트를 해석하여 Activity에 위임한다.
 */
class WebViewEventDispatcher(private val activity: TidAuthWebViewActivity) : WebViewJsBridge.WebViewEventListener {

    override fun onWebEvent(type: WebViewEvent, result: String?) {
        Debug.d(">>Type : $type, result : $result")
        // JavaScript interface methods run on a WebView background thread, so finishing and view
        // calls are posted to the main thread.
        activity.runOnUiThread { handleEvent(type, result, activity) }
    }

    override fun onWebEventWithData(type: WebViewEvent, subType: String, jsonData: String?) {
        activity.binding.webView.handleSubWebView(activity, subType, jsonData)
    }

    private fun handleEvent(type: WebViewEvent, result: String?, activity: TidAuthWebViewActivity) {
        // Only browser opening and a missing historyBack get their own branch; all other types,
        // popup events included, go to finishWithResult unchanged.
        when (type) {
            WebViewEvent.WEBVIEW_OPEN_BROWSER ->
                try {
                    // If no app can open the URL, the activity finishes with WEBVIEW_OPEN_BROWSER
                    // and the exception message.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result)))
                } catch (e: Exception) {
                    activity.finishWithResult(type, e.message)
                }

            WebViewEvent.WEBVIEW_HISTORY_BACK_NOT_DEFINED ->
                with(activity.binding.webView) {
                    // With no history left the activity finishes and a user cancel is reported as
                    // WEBVIEW_MAIN_CLOSE to the present interface only, not through
                    // finishWithResult.
                    if (canGoBack()) {
                        goBack()
                    } else {
                        val err = ErrorResponse.Code.USER_CANCEL
                        val cancelResult = TidStringBuilder.startBuilder("error=")
                            .append(err.code)
                            .append("&error_description=")
                            .append(err.message)
                            .toString()
                        activity.finish()
                        val webViewResultInterface = CustomTabInterfaces.getPresentWebInterface(activity)
                        webViewResultInterface?.onResult(
                            WebProcessResult(WebViewEvent.WEBVIEW_MAIN_CLOSE, cancelResult)
                        )
                    }
                }

            else -> activity.finishWithResult(type, result)
        }
    }
}
