/*
 * Builds request URLs by adding query parameters and a preformatted body string to a base URL, and
 * supplies default JSON headers for requests. The companion holds values shared across the
 * process: one DefaultHeaders, a nullable Instance and a mutable timeout.
 */
package com.skt.tid.network

import android.os.Handler
import android.os.Looper
import com.skt.tid.utils.extension.StringUtils2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class NetworkHelper {
    private val executorService: ExecutorService = Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        val defaultHeaders = DefaultHeaders()
        var Instance: NetworkHelper? = null
        var timeout = 10 * 1000
    }

    class DefaultHeaders {
        /**
         * Returns a new map on each call, so a caller can add headers without changing what later
         * callers get.
         */
        fun createHeaders(): HashMap<String, String> {

            val headers = HashMap<String, String>()
            headers["Accept"] = "application/json; charset=utf-8"
            headers["Content-Type"] = "application/json; charset=utf-8"

            return headers
        }
    }

    /**
     * url builder
     *
     * @param baseUrl url
     */
    class UrlBuilder(private val baseUrl: String) {

        var queryParams: Map<String, String>? = null
        var bodyParams: Map<String, String>? = null
        var body: String? = null
        var label: String? = null

        /**
         * Url 생성
         */
        fun buildUrl(): String {

            val url = StringBuilder(baseUrl)
            // last() throws on an empty string, so baseUrl must not be empty; cap keeps the base's
            // final character for both separator checks below.
            val cap = url.last()

            queryParams?.let {
                // Adds "&" when the base already has a query and "?" when it has none. Nothing is
                // added only when the base ends in "?" without containing one, which cannot
                // happen, so one character is always appended here.
                if (baseUrl.contains("?")) {
                    url.append("&")
                } else if (cap != '?') {
                    url.append("?")
                }

                for (key in it.keys) {
                    url.append("$key=${it[key]}" + "&")
                }
                // Removes the '&' after the last pair. For an empty map it removes the separator
                // just added. Values are not encoded: {a=1,b=2} on "h/p" gives "h/p?a=1&b=2".
                url.deleteCharAt(url.length - 1)
            }

            if (StringUtils2.isNotEmpty(body)) {
                // Checks the URL built so far, not the base, so after any query params the body is
                // joined with "&". For example, body "z=3" turns the URL above into
                // "h/p?a=1&b=2&z=3".
                if (url.contains("?")) {
                    url.append("&")
                } else if (cap != '?') {
                    url.append("?")
                }
                url.append(body)
            }

            // Spaces are the only characters escaped here.
            return url.toString().replace(" ", "%20")
        }
    }
}
