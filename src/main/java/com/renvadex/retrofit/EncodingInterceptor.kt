/*
 * Rewrites each request and response that passes through the OkHttpClient it is attached to.
 * Before the request goes out, buildHeaders adds the WebView cookies for the URL, a User-Agent
 * from UserAgentManager and, when noCache is set, Cache-Control: no-cache. When the response
 * returns, its Set-Cookie headers can be copied into the WebView CookieManager. The body is then
 * read into memory and rewrapped with a media type whose charset depends on charsetMode.
 * ApiClient.createInterceptor sets the three settings before the client is built, and makes one
 * instance per client.
 */
package com.renvadex.retrofit

import com.renvadex.intro.Intro
import com.renvadex.network.UserAgentManager
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class EncodingInterceptor : Interceptor {

    /**
     * -1 (the default), or any value other than 0 and 1, uses the response's own charset and falls
     * back to euc-kr.
     */
    private var charsetMode = -1
    private var saveCookies = false
    private var noCache = false

    fun withHeaders(request: Request): Request {
        return request.newBuilder()
            .headers(buildHeaders(request))
            .build()
    }

    fun buildHeaders(request: Request): Headers {
        val originalHeaders = request.headers
        // Both branches give a builder holding the original headers (an empty one when there are
        // none), so headers such as Retrofit's Content-Type survive.
        val builder = if (originalHeaders.size < 1) {
            Headers.Builder()
        } else {
            originalHeaders.newBuilder()
        }

        try {
            val manager = android.webkit.CookieManager.getInstance()
            val urlStr = request.url.toString()
            // Cookies are looked up by the full url, so scheme and path are honoured. A malformed
            // URL jumps to the catch below, so User-Agent and Cache-Control are skipped as well.
            val cookie = manager.getCookie(URL(urlStr).toString())
            if (StringUtil.isNotEmpty(cookie)) {
                builder.add("Cookie", cookie)
            }

            val userAgentManager = UserAgentManager.instance
            var userAgent = userAgentManager.getUserAgent()
            // When UserAgentManager has no value yet, it is initialized from the current Intro
            // instance and asked again; if Intro.instance is null, only a log line is written.
            if (StringUtil.isEmpty(userAgent)) {
                AppLog.logWithThrowable("RenvadexEncodingInterceptor", "User-Agent is null request url : ${request.url}", null, false)
                val intro = Intro.instance
                if (intro != null) {
                    userAgentManager.initialize(intro)
                    userAgent = userAgentManager.getUserAgent()
                } else {
                    AppLog.logWithThrowable("RenvadexEncodingInterceptor", "Intro.instance is null And User-Agent is null. request url : ${request.url}", null, false)
                }
            }

            builder.add("User-Agent", userAgent)

            if (noCache) {
                builder.add("Cache-Control", "no-cache")
            }
        } catch (e: MalformedURLException) {
            AppLog.errorWithThrowable("RenvadexEncodingInterceptor", "Fail to set cookie." + e.message, e)
        } catch (e: Exception) {
            AppLog.logWithThrowable("RenvadexEncodingInterceptor", "interceptor occur error condition : ${request.url}, error : ${e.message}", null, false)
            AppLog.logThrowable(e)
        }

        // Headers added before an exception stay in the builder, because build runs after both
        // catch blocks.
        return builder.build()
    }

    fun setCharsetMode(charsetMode: Int) {
        this.charsetMode = charsetMode
    }

    fun setSaveCookies(saveCookies: Boolean) {
        this.saveCookies = saveCookies
    }

    fun setNoCache(noCache: Boolean) {
        this.noCache = noCache
    }

    /**
     * Turns on cookie acceptance, then stores each Set-Cookie value against the URL of the
     * response's request, which after redirects is the final URL. flush writes them out, so
     * buildHeaders on later requests and WebViews can read them.
     */
    fun storeCookies(response: Response) {
        try {
            val cookies = response.headers.toMultimap()["Set-Cookie"]
            val url = response.request.url.toString()
            if (cookies != null) {
                val cookieManager = android.webkit.CookieManager.getInstance()
                if (cookieManager != null) {
                    cookieManager.setAcceptCookie(true)
                    for (c in cookies) {
                        cookieManager.setCookie(url, c)
                    }
                    cookieManager.flush()
                }
            }
        } catch (e: Exception) {
            AppLog.logException("RenvadexEncodingInterceptor", e)
        }

    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val request = withHeaders(originRequest)

        // proceed is called outside the try, so a network IOException reaches the caller
        // unchanged; only failures while handling the response are caught below.
        val originalResponse = chain.proceed(request)
        return try {
            if (saveCookies) {
                storeCookies(originalResponse)
            }

            var mediaType: MediaType?
            when (charsetMode) {
                // Modes 0 and 1 ignore the server's Content-Type and force the named charset, so
                // the String converter decodes the bytes with it.
                0 -> {
                    mediaType = "application/json;charset=euc-kr".toMediaTypeOrNull()
                }
                1 -> {
                    mediaType = "application/json;charset=utf-8".toMediaTypeOrNull()
                }
                else -> {
                    // Example: with charsetMode 2, a header "text/html; charset=utf-8" rewraps the
                    // body as text/html with UTF-8, while "application/json" without a charset
                    // keeps euc-kr.
                    mediaType = "application/json;charset=euc-kr".toMediaTypeOrNull()
                    try {
                        val contentType = originalResponse.header("Content-Type")
                        if (contentType != null && StringUtil.isNotEmpty(contentType)
                            && contentType.contains("charset")) {
                            // toMediaTypeOrNull gives null for an unparsable header, and the new
                            // body then has no media type.
                            mediaType = contentType.toMediaTypeOrNull()
                        }
                    } catch (e: Exception) {
                        AppLog.logThrowable(e)
                    }

                }
            }

            val body = originalResponse.body

            if (body != null) {

                // bytes() reads the whole body into memory, and this must happen before close();
                // after that the original body cannot be read again.
                val bytes: ByteArray = body.bytes()

                originalResponse.close()

                // The new body carries the chosen media type, so Retrofit's String converter
                // decodes these bytes with that charset.
                val newBody = ResponseBody.create(mediaType, bytes)
                originalResponse.newBuilder()
                    .body(newBody)
                    .build()
            } else {
                originalResponse
            }
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is not an Exception, so it needs its own catch. The response is
            // closed to release its connection, then the error is rethrown.
            AppLog.errorWithThrowable("RenvadexEncodingInterceptor", "OOM while reading response body: ${chain.request().url}", e)
            originalResponse.close()
            throw e
        } catch (e: Exception) {
            AppLog.logThrowable(e)
            originalResponse
        }
    }

    companion object
}
