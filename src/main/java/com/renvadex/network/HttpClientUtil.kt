/*
 * Performs HTTP and HTTPS requests through a static companion API and returns the response body as
 * text. sendRequest and sendSecureRequest follow the same flow. Each opens an instrumented
 * connection with fixed timeouts, sets the User-Agent, and can copy WebView cookies in through
 * getCookieHeader. Params, when present, are sent as an EUC-KR form POST. On status 200,
 * Set-Cookie headers are pushed back through syncCookies before the body is read. Any other status
 * or any exception ends in a RequestException, and failures are recorded through reportError
 * except in debug builds.
 */
package com.renvadex.network

import android.webkit.CookieManager
import com.renvadex.global.util.CookieReader
import com.renvadex.tracker.HealthTracker
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException
import java.nio.charset.Charset
import javax.net.ssl.HttpsURLConnection

/**
 * Holds no instance state; every entry point is a companion member called statically.
 */
abstract class HttpClientUtil {

    companion object {
        private const val TAG = "11st-HttpClientUtil"

        /**
         * Values are milliseconds: 4 s to establish the connection, 20 s while waiting on reads of
         * the response.
         */
        private const val DEFAULT_CONNECTION_TIMEOUT = 4000
        private const val DEFAULT_READ_TIMEOUT = 20000

        /**
         * Delegates unchanged to sendRequest, so it has the same behaviour and the same
         * RequestException cases, with no HTTPS-specific path.
         */
        @JvmStatic
        @Throws(RequestException::class)
        fun request(
            url: String,
            params: Map<String, String>?,
            charset: String,
            withCookie: Boolean
        ): String? {
            return sendRequest(url, params, charset, withCookie)
        }

        @Throws(MalformedURLException::class)
        fun getCookieHeader(url: String): String? {
            // Looks cookies up by the full url, so scheme and path are honoured; an
            // unparsable url throws MalformedURLException.
            return CookieManager.getInstance().getCookie(URL(url).toString())
        }

        @Throws(RequestException::class)
        fun sendRequest(
            url: String,
            params: Map<String, String>?,
            charset: String,
            withCookie: Boolean
        ): String? {
            // The start time feeds the elapsed milliseconds given to reportError and to the
            // preload tracking below.
            val startTime = System.currentTimeMillis()
            var conn: HttpURLConnection? = null
            try {
                AppLog.logger.logInfo(TAG, "Request URL: $url")
                // The connection is wrapped for Firebase performance monitoring. A malformed url
                // throws here, and the outer catch turns that into a RequestException.
                conn =
                    (FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection).also {
                        it.connectTimeout = DEFAULT_CONNECTION_TIMEOUT
                        it.readTimeout = DEFAULT_READ_TIMEOUT
                        // Caching is off, so each call goes to the network rather than reusing a
                        // stored response.
                        it.useCaches = false
                        it.doInput = true
                    }

                try {
                    // If the User-Agent cannot be built, the failure is reported with status 0 and
                    // logged, and the request goes on without that header.
                    conn.setRequestProperty("User-Agent", UserAgentManager.instance.getUserAgent())
                } catch (e: Exception) {
                    reportError(e, url, 0, startTime)
                    AppLog.logger.logErrorWithThrowable(TAG, "Fail set User-Agent", e)
                }

                // sync cookie from CookieManager
                if (withCookie) {
                    val cookieHeader = getCookieHeader(url)
                    if (cookieHeader?.isNotEmpty() == true) {
                        conn.setRequestProperty("Cookie", cookieHeader)
                    }
                }

                // Only a non-empty map switches to POST; null or empty params leave the connection
                // on its default GET. For example, {q="a b", n="1"} becomes q=a+b&n=1, in map
                // iteration order.
                if (params?.isNotEmpty() == true) {
                    val sb = StringBuilder()
                    conn.requestMethod = "POST"
                    conn.doOutput = true
                    var first = true

                    for ((key, value) in params) {
                        if (first) {
                            first = false
                        } else {
                            sb.append("&")
                        }
                        // Keys and values are always encoded as EUC-KR. The charset argument only
                        // controls how the response is decoded.
                        sb.append(URLEncoder.encode(key, "euc-kr"))
                        sb.append("=")
                        sb.append(URLEncoder.encode(value, "euc-kr"))
                    }
                    val postData = sb.toString().toByteArray(Charset.forName("euc-kr"))
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    // After URL encoding the text is plain ASCII, so the byte count equals its
                    // length and matches the bytes written below.
                    conn.setRequestProperty("Content-Length", postData.size.toString())

                    // The body must be written before responseCode is read, because reading it
                    // sends the request and waits for the status.
                    conn.outputStream.apply {
                        write(postData)
                        flush()
                    }
                }

                val resCode = conn.responseCode
                // Only 200 counts as success; any other status, other 2xx codes included, ends in
                // a RequestException.
                if (resCode == HttpURLConnection.HTTP_OK) {

                    // sync cookie to CookieManager
                    if (withCookie) {
                        // Set-Cookie headers are stored under the request url before the body is
                        // read.
                        syncCookies(url, conn)
                    }

                    // read response data
                    val resultReader = BufferedReader(InputStreamReader(conn.inputStream, charset))
                    val bodyResult = StringBuilder()
                    var line: String?
                    while (resultReader.readLine().also { line = it } != null) {
                        // Every line, the last one included, gets a trailing '\n', so CRLF endings
                        // become '\n'. An empty body yields an empty string.
                        bodyResult.append(line).append('\n')
                    }
                    resultReader.close()
                    line = bodyResult.toString()
                    AppLog.logger.logDebug(TAG, "Response of: $url\n data: $line")
                    // a tracking failure is reported but does not fail the request
                    try {
                        if (url.contains("app_preload")) {
                            // For preload urls the body length and the elapsed time go to the
                            // tracker. For example, a 1,500-character body received after 320 ms
                            // passes 1500.0 and 320.
                            HealthTracker.instance.trackFailure(
                                "preload",
                                url,
                                "",
                                line.length.toFloat(),
                                "",
                                (System.currentTimeMillis() - startTime),
                                false
                            )
                        }
                    } catch (e: Exception) {
                        reportError(e, url, resCode, startTime)
                        AppLog.logger.logException(TAG, e)
                    }
                    return line
                } else {
                    // This exception is thrown inside the try. The outer catch therefore reports
                    // it again with status 0 and throws a new RequestException with this one as
                    // its cause.
                    val e = RequestException("일시적으로 접속이 지연되고 있습니다.\n잠시 후 다시 접속하여 주시기 바랍니다.")
                    reportError(e, url, resCode, startTime)
                    throw e
                }
            } catch (e: Exception) {
                reportError(e, url, 0, startTime)
                // Unknown hosts get their own user-facing message. Every other exception gets the
                // generic message, with the original kept as the cause.
                if (e is UnknownHostException) {
                    throw RequestException("네트워크 상태가 좋지 않습니다.", e)
                }
                throw RequestException("일시적으로 접속이 지연되고 있습니다.\n잠시 후 다시 접속하여 주시기 바랍니다.", e)
            } finally {
                try {
                    // Runs on every path. conn is still null if the url failed before a connection
                    // was opened, and a failure to disconnect is only logged.
                    conn?.disconnect()
                } catch (e: Exception) {
                    AppLog.logger.logException(TAG, e)
                }
            }
        }

        @Throws(RequestException::class)
        fun sendSecureRequest(
            url: String,
            params: Map<String, String>?,
            charset: String,
            withCookie: Boolean
        ): String? {

            val startTime = System.currentTimeMillis()

            var conn: HttpsURLConnection? = null
            try {
                AppLog.logger.logInfo(TAG, "Request URL: $url")

                // 스테이징 호출시 강제로 HTTP 사용
                val zone = CookieReader.readCookie("11st.co.kr", "TZONE_GROUP")
                // In debug builds, when the read cookie value equals STAGE, the call is handed to
                // sendRequest over plain http. Any RequestException from it is caught below and
                // wrapped again.
                if (AppLog.isDebugEnabled && "STAGE" == zone) {
                    return sendRequest(url = url.replace("https:", "http:"), params = params, charset = charset, withCookie = withCookie)
                }


                conn =
                    (FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpsURLConnection).also {
                        it.connectTimeout = DEFAULT_CONNECTION_TIMEOUT
                        it.readTimeout = DEFAULT_READ_TIMEOUT
                        it.useCaches = false
                        it.doInput = true
                    }

                try {
                    conn.setRequestProperty("User-Agent", UserAgentManager.instance.getUserAgent())
                } catch (e: Exception) {
                    reportError(e, url, 0, startTime)
                    AppLog.logger.logErrorWithThrowable(TAG, "Fail set User-Agent", e)
                }

                // sync cookie from CookieManager
                if (withCookie) {
                    val cookieHeader = getCookieHeader(url)
                    if (cookieHeader?.isNotEmpty() == true) {
                        conn.setRequestProperty("Cookie", cookieHeader)
                    }
                }

                if (params?.isNotEmpty() == true) {
                    val sb = StringBuilder()
                    conn.requestMethod = "POST"
                    conn.doOutput = true
                    var first = true

                    for ((key, value) in params) {
                        if (first) {
                            first = false
                        } else {
                            sb.append("&")
                        }
                        sb.append(URLEncoder.encode(key, "euc-kr"))
                        sb.append("=")
                        sb.append(URLEncoder.encode(value, "euc-kr"))
                    }
                    val postData = sb.toString().toByteArray(Charset.forName("euc-kr"))
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    conn.setRequestProperty("Content-Length", postData.size.toString())

                    conn.outputStream.apply {
                        write(postData)
                        flush()
                    }
                }

                val resCode = conn.responseCode
                // Success handling is the same as in sendRequest, without the preload tracking.
                if (resCode == HttpURLConnection.HTTP_OK) {

                    // sync cookie to CookieManager
                    if (withCookie) {
                        syncCookies(url, conn)
                    }

                    // read response data
                    val resultReader = BufferedReader(InputStreamReader(conn.inputStream, charset))
                    val bodyResult = StringBuilder()
                    var line: String?
                    while (resultReader.readLine().also { line = it } != null) {
                        bodyResult.append(line).append('\n')
                    }
                    resultReader.close()
                    line = bodyResult.toString()
                    AppLog.logger.logDebug(TAG, "Response of: $url\n data: $line")
                    return line
                } else {
                    val e = RequestException("일시적으로 접속이 지연되고 있습니다.\n잠시 후 다시 접속하여 주시기 바랍니다.")
                    reportError(e, url, resCode, startTime)
                    throw e
                }
            } catch (e: Exception) {
                // A fresh RequestException is reported rather than e, so the recorded text is the
                // generic message instead of the underlying error. UnknownHostException gets no
                // separate message here.
                reportError(
                    RequestException("일시적으로 접속이 지연되고 있습니다.\n잠시 후 다시 접속하여 주시기 바랍니다."),
                    url,
                    0,
                    startTime
                )
                throw RequestException("일시적으로 접속이 지연되고 있습니다.\n잠시 후 다시 접속하여 주시기 바랍니다.", e)
            } finally {
                try {
                    conn?.disconnect()
                } catch (e: Exception) {
                    AppLog.logger.logException(TAG, e)
                }
            }
        }


        /**
         * Builds a multi-line report and records it through recordCrash; nothing is recorded when
         * debug is enabled. For example, url u, status 500, 120 ms elapsed and message m give
         * "u\nstatus : 500\ntimeMillis : 120\nm".
         */
        fun reportError(
            e: Throwable,
            url: String?,
            resCode: Int,
            startTime: Long
        ) {
            try {
                if (AppLog.isDebugEnabled) {
                    return
                }

                val builder = StringBuilder()
                if (StringUtil.isNotEmpty(url)) {
                    builder.append(url).append("\n")
                }
                // Status 0 marks a failure before or without a response code, so the status line
                // is left out.
                if (resCode > 0) {
                    builder.append("status : ").append(resCode).append("\n")
                }
                builder.append("timeMillis : ")
                    .append((System.currentTimeMillis() - startTime))
                    .append("\n")
                var errorMessage: String? = e.message
                if (errorMessage != null) {
                    builder.append(errorMessage)
                }
                errorMessage = builder.toString()
                AppLog.logger.recordCrash(Exception(errorMessage), true)
            } catch (ex: Exception) {
                // Failures while building or recording the report are logged rather than thrown to
                // the caller.
                AppLog.logger.logThrowable(ex)
            }

        }

        /**
         * Copies each Set-Cookie header from the response into the WebView CookieManager under the
         * request url, then flushes the store. WebView pages and later getCookieHeader calls then
         * see these cookies. Absent or empty headers leave the store untouched, and errors are
         * logged instead of propagated.
         */
        fun syncCookies(url: String, connection: HttpURLConnection) {
            try {
                val setCookies = connection.headerFields["Set-Cookie"]
                if (setCookies?.isNotEmpty() == true) {
                    val cm = CookieManager.getInstance() ?: return
                    cm.setAcceptCookie(true)
                    val sb = StringBuilder()
                    for (cookie in setCookies) {
                        cm.setCookie(url, cookie)
                        sb.append(cookie).append("\n")
                    }
                    if (AppLog.isDebugEnabled) {
                        AppLog.logger.logDebug(TAG,
                                "Response Set-Cookie of $url\n$sb"
                            )
                    }
                    cm.flush()
                }
            } catch (e: IllegalStateException) {
                AppLog.logger.logErrorWithThrowable(TAG,"Fail to sync cookie." + e.message, e)
            } catch (e: Exception) {
                AppLog.logger.logErrorWithThrowable(TAG,"Fail to sync cookie." + e.message, e)
            }
        }
    } // end Companion object
}
