package com.skt.tid.view.custom

/**
 * TidAuthWebView 가 읽은 url 결과를 화면에 알린다.
 */
interface UrlLoadInterface {
    fun onTidLoginResult(code: String?, result: String?)

    fun onTidResourceResult(code: String?, result: String?)

    fun onUnknownUrl(type: String?, url: String?)

    fun onNetworkError(type: String)

    fun onCloseWindow()
}
