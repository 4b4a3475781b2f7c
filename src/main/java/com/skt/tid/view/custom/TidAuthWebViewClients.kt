package com.skt.tid.view.custom

import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.skt.tid.view.webview.WebViewJsBridge

/**
 * 서버 오류(4xx/5xx) 응답을 알린다.
 */
fun interface ServerErrorListener {
    fun onServerError(statusCode: Int)
}

/**
 * 새 창으로 열린 url 을 Custom Tab 으로 열도록 알린다.
 */
fun interface CustomTabListener {
    fun onCustomTab(url: String)
}

/**
 * 팝업(sub WebView) 창이 닫히면 부모 WebView 의 창 닫기 처리로 넘긴다.
 */
internal class SubWebChromeClient(private val parent: TidAuthWebView) : WebChromeClient() {
    override fun onCloseWindow(window: WebView?) {
        parent.webChromeClient?.onCloseWindow(window)
    }
}

/**
 * 팝업 안의 이동을 팝업 WebView 에서 그대로 연다.
 */
internal class TidAuthWebViewDefaultClient : WebViewClient()

/**
 * 팝업 페이지의 JS 이벤트: 팝업/화면 닫기 요청이면 팝업 창을 닫는다.
 */
internal class TidAuthSubWebViewListener(private val parent: TidAuthWebView) : WebViewJsBridge.WebViewEventListener {
    override fun onWebEvent(type: WebViewJsBridge.WebViewEvent, result: String?) {
        if (type == WebViewJsBridge.WebViewEvent.WEBVIEW_POPUP_CLOSE || type == WebViewJsBridge.WebViewEvent.WEBVIEW_MAIN_CLOSE) {
            parent.post { parent.webChromeClient?.onCloseWindow(parent.mSubWebView) }
        }
    }

    override fun onWebEventWithData(type: WebViewJsBridge.WebViewEvent, subType: String, jsonData: String?) {
    }
}

/**
 * 새 창의 첫 url 을 Custom Tab 으로 넘기고 새 창에서는 열지 않는다.
 */
internal class CustomTabWebViewClient(private val parent: TidAuthWebView) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        parent.customTabListener?.onCustomTab(request.url.toString())
        view.destroy()
        return true
    }
}
