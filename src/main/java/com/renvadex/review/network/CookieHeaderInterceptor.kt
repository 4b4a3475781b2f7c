/*
 * Adds the WebView cookies for the request URL, the WebView default User-Agent and, while
 * noCacheEnabled is true, a no-cache directive to each OkHttp request, then rewraps the response
 * body as UTF-8 JSON. intercept passes the original request to buildHeaders, sends a copy that
 * carries the resulting headers, and then reads the whole response body into memory before
 * rebuilding the response around it. noCacheEnabled is read on every buildHeaders call, so
 * changing it affects later requests.
 */
package com.renvadex.review.network

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebSettings
import com.renvadex.review.ReviewLogger
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.net.MalformedURLException

class CookieHeaderInterceptor(private val context: Context) : Interceptor {

    fun buildHeaders(request: Request): Headers {
        // 기존헤더유지
        val entryHeaders = if (request.headers.size > 0) request.headers.newBuilder() else Headers.Builder()
        // Any exception is logged, and the headers added before the failure are still returned, so
        // the request goes out without the later ones.
        try {
            // 시스템 쿠키 사용
            val cookieManager = CookieManager.getInstance()
            // Cookies are looked up by the full request URL, so path and scheme decide which
            // cookies are sent.
            val url = java.net.URL(request.url.toString())
            val domain = url.host
            val cookieStr: String? = cookieManager.getCookie(url.toString())
            if (!cookieStr.isNullOrEmpty()) {
                // add appends rather than replaces, so a Cookie header already on the request
                // stays next to this one.
                entryHeaders.add("Cookie", cookieStr)
            }
            entryHeaders.add("User-Agent", WebSettings.getDefaultUserAgent(context))
            if (noCacheEnabled) {
                entryHeaders.add("Cache-Control", "no-cache")
            }
        } catch (e: MalformedURLException) {
            ReviewLogger.helper.requireStringPair("DefaultInterceptor", "Fail to set cookie." + e.message)
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("DefaultInterceptor", e)
        }
        return entryHeaders.build()
    }

    /**
     * Defaults to true, so every request sends no-cache unless a caller turns this off.
     */
    var noCacheEnabled: Boolean = true

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // 기존 요청
        val original = chain.request()

        // 쿠키, User-Agent, 캐시 설정 헤더 구성
        val headers = buildHeaders(original)

        // 새로운 요청을 수행
        val response = chain.proceed(chain.request().newBuilder().headers(headers).build())

        // 새로운 응답을 반환합니다.
        val contentType = try {
                    "application/json;charset=utf-8".toMediaTypeOrNull()
            } catch (e: Throwable) {
                    null
            }
        // bytes() buffers the full body and closes the original. The server's Content-Type is
        // replaced with the JSON type, and a null body stays null.
        return response.newBuilder().body(response.body?.bytes()?.toResponseBody(contentType)).build()
    }
}
