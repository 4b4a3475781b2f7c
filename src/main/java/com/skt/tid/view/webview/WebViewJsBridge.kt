/*
 * Exposes methods to page JavaScript; most log their argument and pass a fixed WebViewEvent with
 * it to the listener, and a null listener leaves only the logging. postMessage, checkTokenResult
 * and sendResult only log and getHtml does nothing. openTask is the one method using
 * onWebEventWithData, decoding its json first.
 */
package com.skt.tid.view.webview

import android.webkit.JavascriptInterface
import com.skt.tid.LogFormat
import com.skt.tid.utils.Debug
import com.skt.tid.utils.extension.decodeUrl

/**
 * JavaScript ↔ Android 통신 브릿지.
 * WebView의 @JavascriptInterface에 등록되어 JS에서 호출된다.
 */
class WebViewJsBridge(private val listener: WebViewEventListener?) {

    /**
     * The annotation is what makes a method callable from page scripts on API 17 and later.
     */
    @JavascriptInterface
    fun postMessage(msg: String?) {
        Debug.d(LogFormat.concat("Message : ", msg))
    }

    @JavascriptInterface
    fun loginResult(result: String?) {
        Debug.d(result)
        // This is WEBVIEW_MAIN_LOGIN_RESULT, not the APPVIEW_MAIN_LOGIN_RESULT set by the URL
        // callback, so the error=1500 rule in finishWithResult does not apply to it.
        listener?.onWebEvent(WebViewEvent.WEBVIEW_MAIN_LOGIN_RESULT, result)
    }

    @JavascriptInterface
    fun closeWebView() {
        Debug.d("closeWebView")
        listener?.onWebEvent(WebViewEvent.WEBVIEW_MAIN_CLOSE, null)
    }

    @JavascriptInterface
    fun openPopup(url: String?) {
        Debug.d(LogFormat.concat("url=", url))
        // The dispatcher has no popup branch, so this and the other popup events finish the
        // activity via finishWithResult with their argument.
        listener?.onWebEvent(WebViewEvent.WEBVIEW_POPUP_OPEN, url)
    }

    @JavascriptInterface
    fun openDialogPopup(message: String?) {
        Debug.d(LogFormat.concat("openDialogPopup::result=", message))
        listener?.onWebEvent(WebViewEvent.WEBVIEW_DIALOG_POPUP_OPEN, message)
    }

    @JavascriptInterface
    fun popupResult(result: String?) {
        Debug.d(LogFormat.concat("popup result = ", result))
        listener?.onWebEvent(WebViewEvent.WEBVIEW_POPUP_RESULT, result)
    }

    @JavascriptInterface
    fun closePopup() {
        Debug.d("closePopup")
        listener?.onWebEvent(WebViewEvent.WEBVIEW_POPUP_CLOSE, null)
    }

    @JavascriptInterface
    fun checkTokenResult(result: String?) {
        Debug.d(result)
    }

    @JavascriptInterface
    fun openBrowser(url: String?) {
        Debug.d(LogFormat.concat("openBrowser url=", url))
        listener?.onWebEvent(WebViewEvent.WEBVIEW_OPEN_BROWSER, url)
    }

    @JavascriptInterface
    fun requestPersonInfo(url: String?) {
        Debug.d(LogFormat.concat("requestPersonInfo::result=", url))
        listener?.onWebEvent(WebViewEvent.WEBVIEW_REQUEST_PERSON_INFO, url)
    }

    @JavascriptInterface
    fun getHtml(html: String?) {
    }

    @JavascriptInterface
    fun sendResult(result: String?) {
        Debug.d(LogFormat.concat("sendResult : ", result))
    }

    @JavascriptInterface
    fun onError(result: String?) {
        Debug.d(LogFormat.concat("onError::result=", result))
        // Only errors whose text contains "historyBack is not defined", such as "ReferenceError:
        // historyBack is not defined", are forwarded; all others are just logged.
        if (result?.contains("historyBack is not defined") == true) {
            listener?.onWebEvent(WebViewEvent.WEBVIEW_HISTORY_BACK_NOT_DEFINED, result)
        }
    }

    @JavascriptInterface
    fun openTask(type: String, json: String) {
        Debug.d("openTask")
        // Both arguments are non-null Strings; json is URL-decoded before reaching the dispatcher.
        listener?.onWebEventWithData(WebViewEvent.WEBVIEW_OPEN_TASK, type, decodeUrl(json))
    }

    /**
     * onWebEvent carries a single string result; onWebEventWithData adds a subtype and JSON
     * payload.
     */
    interface WebViewEventListener {
        fun onWebEvent(type: WebViewEvent, result: String?)
        fun onWebEventWithData(type: WebViewEvent, subType: String, jsonData: String?)
    }

    /**
     * Bridge methods raise WEBVIEW_ values; APPVIEW_MAIN_LOGIN_RESULT, APPVIEW_INVALID_LOGIN_URL,
     * WEBVIEW_RESOURCE_RESULT and WEBVIEW_REOPEN_INAPP_RESULT are set by TidAuthWebViewActivity
     * itself.
     */
    enum class WebViewEvent {
        WEBVIEW_MAIN_LOGIN_RESULT,
        WEBVIEW_MAIN_APP_TO_APP_LOGIN_RESULT,
        WEBVIEW_MAIN_CLOSE,
        WEBVIEW_DIALOG_POPUP_OPEN,
        WEBVIEW_POPUP_OPEN,
        WEBVIEW_OPEN_BROWSER,
        WEBVIEW_POPUP_CLOSE,
        WEBVIEW_POPUP_RESULT,
        WEBVIEW_REQUEST_PERSON_INFO,
        WEBVIEW_OPEN_TASK,
        WEBVIEW_HISTORY_BACK_NOT_DEFINED,
        APPVIEW_MAIN_LOGIN_RESULT,
        WEBVIEW_RESOURCE_RESULT,
        WEBVIEW_REOPEN_INAPP_RESULT,
        APPVIEW_INVALID_LOGIN_URL,
        APPVIEW_FAIL_CUSTOM_TAB,
        WEBVIEW_NOT_AVAILABLE
    }
}
